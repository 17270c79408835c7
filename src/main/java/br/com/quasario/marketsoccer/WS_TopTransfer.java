/*
 * Calls the ListTopTransfers operation of a SOAP web service and turns each returned record into a
 * Transfers object, localizing the transfer value, age and, for Portuguese, position text
 * according to util.linguagem. ListTopTransfers builds the request, sends it synchronously over
 * HTTP, walks a two-level response tree and returns the list it built, or null if anything along
 * the way throws. Because it reads the shared util.linguagem flag, that flag must be set before
 * the call.
 */
package br.com.quasario.marketsoccer;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WS_TopTransfer {
	/**
	 * Endpoint address that the HTTP transport posts the envelope to.
	 */
	private static final String URL = "http://sample-service.example/wssm/wssm.asmx";
	private static final String METHOD_NAME = "ListTopTransfers";
	private static final String SOAP_ACTION = "http://www.sample-service.example/WSSMSoap/ListCastTeam/";
	private static final String NAMESPACE = "http://www.sample-service.example/";
	private static final String KEY = "YOUR_API_KEY";

	public static void main(String[] args) {
	}

	/**
	 * Returns an empty list when the response holds no records and null on any exception, so
	 * callers must tell the two apart.
	 */
	public static List<Transfers> ListTopTransfers() {
		// Create request
		String NAME_SPACE = "http://www.sample-service.example/";
		String METODO = "ListTopTransfers";
		String ACTION = "http://www.sample-service.example/WSSMSoap/ListCastTeam/";
		String key = "YOUR_API_KEY";
		
		// The request element carries the operation name in the service namespace, and its only
		// parameter is the key.
		SoapObject request = new SoapObject(NAME_SPACE, METODO);

		// Property which holds input parameters
		request.addProperty("key", key);
		

		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER12);
		// With dotNet on, ksoap2 writes the parameters in the form .NET services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		
		// Create HTTP call object
		HttpTransportSE transport = new HttpTransportSE(URL);
		transport
				.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		// debug must be on for responseDump to be filled, and the log call below reads it.
		transport.debug = true;
		SoapObject resp = null;

		// Filled in response order: every record of the first container, then every record of the
		// second, and so on.
		List<Transfers> ListaTransferencias = new ArrayList<Transfers>();

		try {

			// Invoke web service
			transport.call(ACTION, envelope);

			String testeret = transport.responseDump;
			Log.d("Response->", testeret);

			// Get the response
			SoapObject response = (SoapObject) envelope.getResponse();

			SoapObject obj;

			// The response is two levels deep: each top-level property is a container and each of
			// its children is one transfer record. A child that is not a SoapObject throws
			// ClassCastException, and the method then returns null.
			for (int i = 0; i < response.getPropertyCount(); i++) {
				obj = (SoapObject) response.getProperty(i);
				for (int j = 0; j < obj.getPropertyCount(); j++) {
					resp = (SoapObject) obj.getProperty(j);

					Transfers Transferencia = new Transfers();

					// Each field is copied as its string form. A missing property makes its read
					// throw, so the whole call returns null and records already built are dropped.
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
					
					// Case-insensitive match on "PT". A null util.linguagem throws here, and the
					// catch turns that into a null result.
					if (util.linguagem.equalsIgnoreCase("PT")){
						// The same mapping runs in both branches: "?" becomes "-", "free transfer"
						// in any case becomes "Passe Livre", and anything else gets a euro prefix,
						// so "10" becomes "€ 10".
						if (valor.equalsIgnoreCase("?")) valor = "-";
						else if (valor.equalsIgnoreCase("free transfer")) valor = "Passe Livre";
						else valor = "€ "+valor;
						Transferencia.setTransfer_value(valor);
						// The age gets a unit suffix, so "23" becomes "23 anos".
						Transferencia.setPlayer_age(resp.getProperty(
								"player_age").toString()+ " anos");
						String posicao = resp.getProperty("player_position").toString();
						
						// The first case-insensitive exact match wins, and text with no match is
						// kept as sent: "midfield - defensive midfield" becomes "Volante", while
						// "Goalkeeper" stays as it is.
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
						// Outside PT the position text is kept as received and the age is suffixed
						// with " years", so "23" becomes "23 years".
						Transferencia.setPlayer_position(resp
								.getProperty("player_position").toString());
						Transferencia.setPlayer_age(resp.getProperty(
								"player_age").toString()+ " years");
					}
					
					ListaTransferencias.add(Transferencia);

				}
			}

			// The list is returned without being stored in util.
			return ListaTransferencias;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, and any partial results are discarded.
		return null;
	}

}
