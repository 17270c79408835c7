package br.com.quasario.marketsoccer;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Client for the team listing of a championship.
 */
public class WS_Times {
	// SOAP Action
	private static final String SOAP_ACTION = "http://www.ws.example/WSSMSoap/ListTeamsRequest/";
	// Method to be call---> web service function
	private static final String METHOD_NAME = "ListTeams";
	// Namespace used in xml file for elements
	private static final String NAMESPACE = "http://www.ws.example/";
	// Web service endpoint
	private static final String URL = "http://ws.example/wssm/wssm.asmx";
	private static final String KEY = "YOUR_API_KEY";

	public WS_Times() {
	}

	public static void main(String[] args) {

	}

	/**
	 * Lists the teams of one championship through ListTeams. It returns null, not an empty list,
	 * on any failure.
	 */
	public static List<Times> ListTeams(String ID) {
		String NAME_SPACE = "http://www.ws.example/";
		String METODO = "ListTeams";
		String ACTION = "http://www.ws.example/WSSMSoap/ListTeamsRequest/";
		String key = "YOUR_API_KEY";
		// Inicia o SoapObject passando o NAME_SPACE e o Metodo
		SoapObject soap = new SoapObject(NAME_SPACE, METODO);

		// Adiciona as propriedades conforme WSDL
		soap.addProperty("key", key);
		// An empty ID falls back to championship "1". Null passes through unchanged.
		ID = "".equals(ID) ? "1" : ID;
		soap.addProperty("championshipID", ID);

		// Cria o Envelope Soap com Versão do SOAP
	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

	    envelope.dotNet = true;
	    envelope.setOutputSoapObject(soap);

	    // Instancia o HttpTransportSE
	    HttpTransportSE transport = new HttpTransportSE(URL);
	    transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
	    // adicionando linha para debug
	    transport.debug = true;
	    // cria o arraylist que receberá ou retorno
	    List<Times> ListaTimesDetalhados = new ArrayList<Times>();
	    // Chama o WebService
	    SoapObject response = null;
	    try {
	    	transport.call(ACTION, envelope);
			// Pega a resposta -- setando para uma String e exibe no log
			String testeret = transport.responseDump;
			Log.d("Response->", testeret);
			response = (SoapObject) envelope.getResponse();
			
			SoapObject obj = null;
			// Pegando propriedades base
			for (int i = 0; i < response.getPropertyCount(); i++) {
				// Two-level reply: each top-level property holds the team records as its children.
				obj = (SoapObject) response.getProperty(i);
				for (int j = 0; j < obj.getPropertyCount(); j++) {
					SoapObject resp = (SoapObject) obj.getProperty(j);

					Times timeDetalhado = new Times();
					// A team record missing any of these fields throws, and the catch then nulls
					// the whole list.
					timeDetalhado.setId(resp.getProperty("id").toString());
					timeDetalhado.setTeam_full_name(resp.getProperty("team_full_name").toString());
					timeDetalhado.setTeam_name(resp.getProperty("team_name").toString());
					timeDetalhado.setChamp_id(resp.getProperty("champ_id").toString());
					timeDetalhado.setImage(resp.getProperty("image").toString());	
					timeDetalhado.setLast_game(resp.getProperty("last_game").toString());			
					timeDetalhado.setNext_game(resp.getProperty("next_game").toString());
					timeDetalhado.setCoach_name(resp.getProperty("coach_name").toString());
					timeDetalhado.setCoach_image(resp.getProperty("coach_image").toString());
					timeDetalhado.setShirt(resp.getProperty("shirt").toString());			

					ListaTimesDetalhados.add(timeDetalhado);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Earlier teams are discarded too, so callers must check for null.
			ListaTimesDetalhados = null;
		}

		return ListaTimesDetalhados;
	}

	/**
	 * Finds an already loaded team in util.ListaTimes by exact, case-sensitive id. It returns the
	 * first match or null.
	 */
	public static Times DetalhaTime(String ID) {
		for (int i = 0; i < util.ListaTimes.size(); i++) {

			Times time = util.ListaTimes.get(i);

			if (time.getId().equals(ID)) {
				return time;
			}

		}
		return null;

	}
}
