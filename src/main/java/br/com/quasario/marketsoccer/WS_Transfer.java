/*
 * Fetches the general transfer list from a SOAP web service and maps each record into a Transfers
 * object, localizing text according to util.linguagem. ListTransfers sends one synchronous
 * request, flattens the nested response into a list and returns null on any failure.
 * DetalhaTransfer instead searches the shared util.ListaTransferencias by id without any network
 * call. ListTransfers does not fill that list, so it must be populated before lookups can succeed.
 */
package br.com.quasario.marketsoccer;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WS_Transfer {
	/**
	 * Address that the HTTP transport posts to.
	 */
	private static final String URL = "http://sample-service.example/wssm/wssm.asmx";
	private static final String METHOD_NAME = "ListTransfers";
	private static final String SOAP_ACTION = "http://www.sample-service.example/WSSMSoap/ListCastTeam/";
	private static final String NAMESPACE = "http://www.sample-service.example/";
	private static final String KEY = "YOUR_API_KEY";

	public static void main(String[] args) {
	}

	/**
	 * An empty list means the service sent no records, while null means the call, the parsing or a
	 * language check threw.
	 */
	public static List<Transfers> ListTransfers() {
		// Create request
		String NAME_SPACE = "http://www.sample-service.example/";
		String METODO = "ListTransfers";
		String ACTION = "http://www.sample-service.example/WSSMSoap/ListCastTeam/";
		String key = "YOUR_API_KEY";
		
		// Request element named by the operation, with the key as its only parameter.
		SoapObject request = new SoapObject(NAME_SPACE, METODO);

		// Property which holds input parameters
		request.addProperty("key", key);
		

		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER12);
		// dotNet makes ksoap2 serialize parameters the way .NET services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		
		// Create HTTP call object
		HttpTransportSE transport = new HttpTransportSE(URL);
		transport
				.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		// Required for responseDump to be captured for the log line below.
		transport.debug = true;
		SoapObject resp = null;

		// Records are appended container by container, in response order.
		List<Transfers> ListaTransferencias = new ArrayList<Transfers>();

		try {

			// Invoke web service
			transport.call(ACTION, envelope);

			String testeret = transport.responseDump;
			Log.d("Response->", testeret);

			// Get the response
			SoapObject response = (SoapObject) envelope.getResponse();

			SoapObject obj;

			// Outer properties are containers and inner properties are records. A non-SoapObject
			// child throws ClassCastException and ends the call with null.
			for (int i = 0; i < response.getPropertyCount(); i++) {
				obj = (SoapObject) response.getProperty(i);
				for (int j = 0; j < obj.getPropertyCount(); j++) {
					resp = (SoapObject) obj.getProperty(j);

					Transfers Transferencia = new Transfers();

					// Every field is taken as its string form. If a property is absent this
					// throws, and all records built so far are lost.
					Transferencia.setId(resp.getProperty("id").toString());
					Transferencia.setPlayer_name(resp.getProperty(
							"player_name").toString());
					Transferencia.setPlayer_image(resp.getProperty(
							"player_image").toString());
					Transferencia.setDate_transfer(resp.getProperty(
							"date_transfer").toString());
					Transferencia.setTeam_from_image(resp
							.getProperty("team_from_image").toString());
					Transferencia.setTeam_from_name(resp.getProperty(
							"team_from_name").toString());
					Transferencia.setMarket_value(resp.getProperty(
							"market_value").toString());
					Transferencia.setTeam_to_image(resp.getProperty(
							"team_to_image").toString());
					Transferencia.setTeam_to_name(resp
							.getProperty("team_to_name").toString());
					String valor = resp.getProperty("transfer_value").toString();
					
					// Compares "PT" ignoring case. If util.linguagem is null this throws, and the
					// method returns null.
					if (util.linguagem.equalsIgnoreCase("PT")){
						// Both branches map the value alike: "?" becomes "-", "free transfer"
						// becomes "Passe Livre", and otherwise a euro prefix is added, so "5"
						// becomes "€ 5".
						if (valor.equalsIgnoreCase("?")) valor = "-";
						else if (valor.equalsIgnoreCase("free transfer")) valor = "Passe Livre";
						else valor = "€ "+valor;
						Transferencia.setTransfer_value(valor);
						// Portuguese age suffix, so "30" becomes "30 anos".
						Transferencia.setPlayer_age(resp.getProperty(
								"player_age").toString()+ " anos");
						String posicao = resp.getProperty("player_position").toString();
						
						// Ordered case-insensitive exact matches, where the first hit wins and
						// unmatched text passes through unchanged. For example, "Striker - Centre
						// Forward" becomes "Atacante".
						if (posicao.equalsIgnoreCase("Defence - Centre Back")) posicao = "Zagueiro";
						else if (posicao.equalsIgnoreCase("Defence - Left-Back")) posicao = "Lateral-Esquerdo";
						else if (posicao.equalsIgnoreCase("Defence - Right-Back")) posicao = "Lateral-Direito";
						else if (posicao.equalsIgnoreCase("Defence - Right Wing")) posicao = "Meia Direita";
						else if (posicao.equalsIgnoreCase("Defence - Left Wing")) posicao = "Meia Esquerda";
						else if (posicao.equalsIgnoreCase("Centre Back")) posicao = "Zagueiro";
						else if (posicao.equalsIgnoreCase("Midfield - Attacking Midfield")) posicao = "Meia Atacante";
						else if (posicao.equalsIgnoreCase("Midfield - Central Midfield")) posicao = "Meia";
						else if (posicao.equalsIgnoreCase("Midfield - Defensive Midfield")) posicao = "Volante";
						else if (posicao.equalsIgnoreCase("Midfield - Left Wing")) posicao = "Meia";
						else if (posicao.equalsIgnoreCase("Midfield - Right Wing")) posicao = "Meia";
						else if (posicao.equalsIgnoreCase("Midfield - Right Midfield")) posicao = "Meia";
						else if (posicao.equalsIgnoreCase("Midfield - Left Midfield")) posicao = "Meia";
						else if (posicao.equalsIgnoreCase("Striker - Centre Forward")) posicao = "Atacante";
						else if (posicao.equalsIgnoreCase("Striker - Left Wing")) posicao = "Atacante";
						else if (posicao.equalsIgnoreCase("Striker - Right Wing")) posicao = "Atacante";
						else if (posicao.equalsIgnoreCase("Striker - Secondary Striker")) posicao = "Atacante";
						else if (posicao.equalsIgnoreCase("Striker - Attacking Midfield")) posicao = "Meia Atacante";
						else if (posicao.equalsIgnoreCase("Defence - Centre Back")) posicao = "Zagueiro";
						else if (posicao.equalsIgnoreCase("Left-Back")) posicao = "Lateral-Esquerdo";
						else if (posicao.equalsIgnoreCase("Right-Back")) posicao = "Lateral-Direito";
						else if (posicao.equalsIgnoreCase("Attacking Midfield")) posicao = "Meia Atacante";
						else if (posicao.equalsIgnoreCase("Central Midfield")) posicao = "Meia";
						else if (posicao.equalsIgnoreCase("Defensive Midfield")) posicao = "Volante";
						else if (posicao.equalsIgnoreCase("Left Wing")) posicao = "Meia";
						else if (posicao.equalsIgnoreCase("Right Wing")) posicao = "Meia";
						else if (posicao.equalsIgnoreCase("Right Midfield")) posicao = "Meia";
						else if (posicao.equalsIgnoreCase("Left Midfield")) posicao = "Meia";
						else if (posicao.equalsIgnoreCase("Centre Forward")) posicao = "Atacante";
						else if (posicao.equalsIgnoreCase("Secondary Striker")) posicao = "Atacante";
						Transferencia.setPlayer_position(posicao);
						
					}else{
						if (valor.equalsIgnoreCase("?")) valor = "-";
						else if (valor.equalsIgnoreCase("free transfer")) valor = "Passe Livre";
						else valor = "€ "+valor;
						Transferencia.setTransfer_value(valor);
						// The position is stored untranslated and the age gets " years", so "30"
						// becomes "30 years".
						Transferencia.setPlayer_position(resp
								.getProperty("player_position").toString());
						Transferencia.setPlayer_age(resp.getProperty(
								"player_age").toString()+ " years");
					}
					
					ListaTransferencias.add(Transferencia);

				}
			}

			// Not saved into util; DetalhaTransfer will not see it unless the caller stores it.
			return ListaTransferencias;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every exception path returns null.
		return null;
	}

	/**
	 * Linear scan of util.ListaTransferencias that returns the first entry whose id equals ID. An
	 * empty list, no match or a null ID all give null.
	 */
	public static Transfers DetalhaTransfer(String ID) {
		for(int i = 0; i<util.ListaTransferencias.size();i++){
			Transfers t = util.ListaTransferencias.get(i);
			if(t.getId().equals(ID)){
				return t;
			}
		}
		
		return null;
	}

}
