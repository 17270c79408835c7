/*
 * Searches the remote SOAP service for players by name and turns the reply into Jogadores objects.
 * SearchPlayer builds a SOAP 1.2 request that carries the key and the name, and sends it over
 * HTTP. It then walks a two-level reply and creates one Jogadores per inner record. When
 * util.linguagem is "PT", it rewrites position, foot, age and nationality into Portuguese. It sets
 * PesquisaActivity.concluido after the call whether or not the call worked, while DetalhaJogador
 * only searches the shared util.ListaJogadores by id and makes no network call.
 */
package br.com.quasario.marketsoccer;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WS_BuscaJogadores {
	// SOAP Action
	private static final String SOAP_ACTION = "http://www.ws.example/WSSMSoap/ListCastTeam/";
	// Method to be call---> web service function
	private static final String METHOD_NAME = "SearchPlayer";
	// Namespace used in xml file for elements
	private static final String NAMESPACE = "http://www.ws.example/";
	// Web service endpoint
	private static final String URL = "http://ws.example/wssm/wssm.asmx";
	private static final String KEY = "YOUR_API_KEY";

	public WS_BuscaJogadores() {
	}

	public static void main(String[] args) {

	}

	/**
	 * Builds and returns a new list and never returns null. If the call or the parsing throws, the
	 * catch below keeps the players added before the failure, so a failure at the start gives an
	 * empty list.
	 */
	public static List<Jogadores> SearchPlayer(String Nome) {
		String NAME_SPACE = "http://www.ws.example/";
		String METODO = "SearchPlayer";
		String ACTION = "http://www.ws.example/WSSMSoap/ListCastTeam/";
		String key = "YOUR_API_KEY";
		// Inicia o SoapObject passando o NAME_SPACE e o Metodo
		SoapObject soap = new SoapObject(NAME_SPACE, METODO);

		// Adiciona as propriedades conforme WSDL
		soap.addProperty("key", key);
		soap.addProperty("playerName", Nome);

		// Cria o Envelope Soap com Versão do SOAP
	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

	    // Tells ksoap2 to write the parameters in the form that a .NET ASMX service reads.
	    envelope.dotNet = true;
	    envelope.setOutputSoapObject(soap);

	    // Instancia o HttpTransportSE
	    HttpTransportSE transport = new HttpTransportSE(URL);
	    transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
	    // adicionando linha para debug
	    transport.debug = true;
	    // cria o arraylist que receberá ou retorno
	    List<Jogadores> ListaJogadoresDetalhados = new ArrayList<Jogadores>();
	    // Chama o WebService
	    SoapObject response = null;
	    try {
	    	transport.call(ACTION, envelope);
			// Pega a resposta -- setando para uma String e exibe no log
			String testeret = transport.responseDump;
			// responseDump holds the raw reply text only because transport.debug was switched on
			// above.
			Log.d("Response->", testeret);
			// The cast assumes the result is a complex object. A primitive result throws
			// ClassCastException, which the catch turns into an empty result.
			response = (SoapObject) envelope.getResponse();

			SoapObject obj = null;
			// Pegando propriedades base
			for (int i = 0; i < response.getPropertyCount(); i++) {
				// Records sit two levels deep: each top-level child is a container whose own
				// children are player records. One container holding three players therefore adds
				// three entries.
				obj = (SoapObject) response.getProperty(i);
				for (int j = 0; j < obj.getPropertyCount(); j++) {
					SoapObject resp = (SoapObject) obj.getProperty(j);
					String posicao,foot;
					Jogadores detalhesJogador = new Jogadores();
					detalhesJogador.setId(resp.getProperty("id").toString());
					detalhesJogador.setName(resp.getProperty("name").toString());
					detalhesJogador.setName_complete(resp.getProperty("name_complete").toString());
					detalhesJogador.setImage(resp.getProperty("image").toString());
					detalhesJogador.setDate_of_birth(resp.getProperty("date_of_birth").toString());
					detalhesJogador.setPlace_of_birth(resp.getProperty("place_of_birth").toString());
					detalhesJogador.setHeight(resp.getProperty("height").toString());
					// A null util.linguagem throws here inside the try, which ends the search with
					// the players gathered so far.
					if(util.linguagem.equalsIgnoreCase("PT")){
					posicao = resp.getProperty("position").toString();
					foot = resp.getProperty("foot").toString();
						
					// Maps English position labels, with or without the "Defence -", "Midfield -"
					// or "Striker -" prefix, to Portuguese. The first matching test wins, and an
					// unlisted label keeps its English text. For example, "Midfield - Defensive
					// Midfield" becomes "Volante", and the Midfield wing and side labels all
					// become "Meia".
					if(posicao.equalsIgnoreCase("Defence - Centre Back")){
						posicao = "Zagueiro";
					}else if(posicao.equalsIgnoreCase("Defence - Left-Back")){
						posicao = "Lateral-Esquerdo";
					}else if(posicao.equalsIgnoreCase("Defence - Right-Back")){
						posicao = "Lateral-Direito";
					}else if(posicao.equalsIgnoreCase("Defence - Right Wing")){
						posicao = "Meia Direita";
					}else if(posicao.equalsIgnoreCase("Defence - Left Wing")){
						posicao = "Meia Esquerda";
					}else if(posicao.equalsIgnoreCase("Centre Back")){
						posicao = "Zagueiro";
					}else if(posicao.equalsIgnoreCase("Midfield - Attacking Midfield")){
						posicao = "Meia Atacante";
					}else if(posicao.equalsIgnoreCase("Midfield - Central Midfield")){
						posicao = "Meia";
					}else if(posicao.equalsIgnoreCase("Midfield - Defensive Midfield")){
						posicao = "Volante";
					}else if(posicao.equalsIgnoreCase("Midfield - Left Wing")){
						posicao = "Meia";
					}else if(posicao.equalsIgnoreCase("Midfield - Right Wing")){
						posicao = "Meia";
					}else if(posicao.equalsIgnoreCase("Midfield - Right Midfield")){
						posicao = "Meia";
					}else if(posicao.equalsIgnoreCase("Midfield - Left Midfield")){
						posicao = "Meia";
					}else if(posicao.equalsIgnoreCase("Striker - Centre Forward")){
						posicao = "Atacante";
					}else if(posicao.equalsIgnoreCase("Striker - Left Wing")){
						posicao = "Atacante";
					}else if(posicao.equalsIgnoreCase("Striker - Right Wing")){
						posicao = "Atacante";
					}else if(posicao.equalsIgnoreCase("Striker - Secondary Striker")){
						posicao = "Atacante";
					}else if(posicao.equalsIgnoreCase("Striker - Attacking Midfield")){
						posicao = "Meia Atacante";
					}else if(posicao.equalsIgnoreCase("Defence - Centre Back")){
						posicao = "Zagueiro";
					}else if(posicao.equalsIgnoreCase("Left-Back")){
						posicao = "Lateral-Esquerdo";
					}else if(posicao.equalsIgnoreCase("Right-Back")){
						posicao = "Lateral-Direito";
					}else if(posicao.equalsIgnoreCase("Attacking Midfield")){
						posicao = "Meia Atacante";
					}else if(posicao.equalsIgnoreCase("Central Midfield")){
						posicao = "Meia";
					}else if(posicao.equalsIgnoreCase("Defensive Midfield")){
						posicao = "Volante";
					}else if(posicao.equalsIgnoreCase("Left Wing")){
						posicao = "Meia";
					}else if(posicao.equalsIgnoreCase("Right Wing")){
						posicao = "Meia";
					}else if(posicao.equalsIgnoreCase("Right Midfield")){
						posicao = "Meia";
					}else if(posicao.equalsIgnoreCase("Left Midfield")){
						posicao = "Meia";
					}else if(posicao.equalsIgnoreCase("Centre Forward")){
						posicao = "Atacante";
					}else if(posicao.equalsIgnoreCase("Secondary Striker")){
						posicao = "Atacante";
					}
					// Age gets a suffix for the language: an age of 27 is stored as "27 anos" here
					// and as "27 years" in the else branch.
					detalhesJogador.setAge(resp.getProperty("age").toString()+ " anos");
					// The mapped position, the foot and the nationality are still passed through
					// MainActivity.TradutorParaPortugues before being stored.
					detalhesJogador.setPosition(MainActivity.TradutorParaPortugues(posicao));
					detalhesJogador.setFoot(MainActivity.TradutorParaPortugues(foot));
					// The translated nationality has its own field, which the English branch
					// leaves unset. The raw nationality is stored below for both languages.
					detalhesJogador.setNacionalidadeTraduzida(MainActivity.TradutorParaPortugues(resp.getProperty("nacionality").toString()));
					}else{
					detalhesJogador.setPosition(resp.getProperty("position").toString());
					detalhesJogador.setFoot(resp.getProperty("foot").toString());
					detalhesJogador.setAge(resp.getProperty("age").toString() + " years");
					}

					detalhesJogador.setNacionality(resp.getProperty("nacionality").toString());
					detalhesJogador.setAgent(resp.getProperty("agent").toString());
					detalhesJogador.setContract(resp.getProperty("contract").toString());
					detalhesJogador.setContract_loan(resp.getProperty("contract_loan").toString());
					detalhesJogador.setInternational_game(resp.getProperty("international_game").toString());
					detalhesJogador.setCaptain(resp.getProperty("captain").toString());
					detalhesJogador.setUrl(resp.getProperty("url").toString());
					detalhesJogador.setShirt_number(resp.getProperty("shirt_number").toString());
					detalhesJogador.setMarket_value(resp.getProperty("market_value").toString());
					detalhesJogador.setPosition_order(resp.getProperty("position_order").toString());
					detalhesJogador.setHistory(resp.getProperty("history").toString());
					// Team name, team link and team country are read for each search result.
					detalhesJogador.setTeam_name(resp.getProperty("team_name").toString());
					detalhesJogador.setTeam_url(resp.getProperty("team_url").toString());
					detalhesJogador.setCountry_team(resp.getProperty("country_team").toString());
					ListaJogadoresDetalhados.add(detalhesJogador);
				}
			}

		} catch (Exception e) {
			// The error is only printed. Control falls through, so the completion flag is still
			// set and the partial list is returned.
			e.printStackTrace();
		}
		// This runs after the try/catch, so the static flag read by PesquisaActivity turns true on
		// success and on failure alike.
		PesquisaActivity.concluido = true;
		System.out.println("%%%%%%%%Fim de consulta");
		return ListaJogadoresDetalhados;
	}

	/**
	 * Scans util.ListaJogadores in order and returns the first player whose id equals ID, or null
	 * when none matches or the list is empty. With ids "7" and "9" in the list,
	 * DetalhaJogador("9") returns the second entry.
	 */
	public static Jogadores DetalhaJogador(String ID) {
		for (int i = 0; i < util.ListaJogadores.size(); i++) {

			Jogadores jogador = util.ListaJogadores.get(i);

			if (jogador.getId().equals(ID)) {
				return jogador;
			}

		}
		return null;

	}

}
