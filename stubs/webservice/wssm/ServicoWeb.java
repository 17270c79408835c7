/*
 * Stand-in for the app's SOAP web service (wssm.asmx: ListTeams, ListCastTeam, SearchPlayer,
 * ListTransfers, ListTopTransfers) and for its image server, neither of which can be had here.
 * It answers any host: the app reaches it through the JVM's http.proxyHost and http.proxyPort.
 * Its data are the text files in data/ and the pictures in images/, read when it starts.
 *
 * Alone: java stubs/webservice/wssm/ServicoWeb.java [folder, default stubs/webservice] [port, default 8080]
 */
package wssm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ServicoWeb {

	private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";

	private final File pasta;
	private final HttpServer servidor;
	private final List<Map<String, String>> times;
	private final List<Map<String, String>> jogadores;
	private final List<Map<String, String>> transferencias;

	public ServicoWeb(File pasta, int porta) throws IOException {
		this.pasta = pasta;
		times = ler("times.txt");
		jogadores = ler("jogadores.txt");
		transferencias = ler("transferencias.txt");
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
		servidor.createContext("/", this::atender);
		servidor.start();
	}

	public static void main(String[] args) throws IOException {
		ServicoWeb servico = new ServicoWeb(new File(args.length > 0 ? args[0] : "stubs/webservice"),
				args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("Listening on 127.0.0.1:" + servico.porta()
				+ "; start the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + servico.porta());
	}

	public int porta() {
		return servidor.getAddress().getPort();
	}

	public void parar() {
		servidor.stop(0);
	}

	/** A tab-separated file whose first line names the fields: one record a line. */
	private List<Map<String, String>> ler(String arquivo) throws IOException {
		List<String> linhas = Files.readAllLines(new File(pasta, "data/" + arquivo).toPath(), StandardCharsets.UTF_8);
		String[] campos = linhas.get(0).split("\t");
		List<Map<String, String>> registros = new ArrayList<>();
		for (String linha : linhas.subList(1, linhas.size())) {
			if (linha.isBlank()) {
				continue;
			}
			String[] valores = linha.split("\t", -1);
			Map<String, String> registro = new LinkedHashMap<>();
			for (int i = 0; i < campos.length; i++) {
				registro.put(campos[i], valores[i]);
			}
			registros.add(registro);
		}
		return registros;
	}

	private void atender(HttpExchange troca) throws IOException {
		try {
			String caminho = troca.getRequestURI().getPath();
			if (troca.getRequestMethod().equals("GET") && caminho.startsWith("/images/")) {
				File imagem = new File(pasta, "images/" + new File(caminho).getName());
				if (imagem.isFile()) {
					responder(troca, 200, caminho.endsWith(".jpg") ? "image/jpeg" : "image/png", Files.readAllBytes(imagem.toPath()));
				} else {
					responder(troca, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
				}
			} else if (troca.getRequestMethod().equals("POST")) {
				soap(troca);
			} else {
				responder(troca, 405, "text/plain", new byte[0]);
			}
		} catch (Exception e) {
			responder(troca, 500, "application/soap+xml; charset=utf-8", falha("Receiver", String.valueOf(e)));
		}
	}

	/** Dispatches on the body element of the request envelope. */
	private void soap(HttpExchange troca) throws Exception {
		DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
		fabrica.setNamespaceAware(true);
		Element envelope = fabrica.newDocumentBuilder()
				.parse(new ByteArrayInputStream(troca.getRequestBody().readAllBytes())).getDocumentElement();
		Element pedido = primeiroFilho(primeiroFilho(envelope, "Body"), null);
		Map<String, String> parametros = new HashMap<>();
		for (Node n = pedido.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				parametros.put(n.getLocalName(), n.getTextContent());
			}
		}
		String metodo = pedido.getLocalName();
		List<Map<String, String>> registros;
		switch (metodo) {
			case "ListTeams":
				registros = filtrar(times, "champ_id", parametros.get("championshipID"));
				break;
			case "ListCastTeam":
				registros = filtrar(jogadores, "team_id", parametros.get("teamID"));
				registros.sort(Comparator.comparingInt(j -> Integer.parseInt(j.get("position_order"))));
				break;
			case "SearchPlayer":
				registros = pesquisar(String.valueOf(parametros.get("playerName")));
				break;
			case "ListTransfers":
				registros = new ArrayList<>(transferencias);
				registros.sort(Comparator.comparing((Map<String, String> t) -> t.get("date_transfer")).reversed());
				break;
			case "ListTopTransfers":
				registros = new ArrayList<>(transferencias);
				registros.sort(Comparator.comparingDouble((Map<String, String> t) -> valor(t.get("transfer_value"))).reversed());
				registros = registros.subList(0, Math.min(10, registros.size()));
				break;
			default:
				responder(troca, 500, "application/soap+xml; charset=utf-8", falha("Sender", "Unknown method " + metodo));
				return;
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
				.append(SOAP12).append("\"><soap:Body><").append(metodo).append("Response xmlns=\"")
				.append(pedido.getNamespaceURI()).append("\"><").append(metodo).append("Result><group>");
		for (Map<String, String> registro : registros) {
			xml.append("<record>");
			registro.forEach((campo, valor) -> xml.append('<').append(campo).append('>').append(escapar(valor))
					.append("</").append(campo).append('>'));
			xml.append("</record>");
		}
		xml.append("</group></").append(metodo).append("Result></").append(metodo).append("Response></soap:Body></soap:Envelope>");
		responder(troca, 200, "application/soap+xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static List<Map<String, String>> filtrar(List<Map<String, String>> registros, String campo, String valor) {
		return registros.stream().filter(r -> r.get(campo).equals(valor)).collect(Collectors.toList());
	}

	/** Players whose name or full name holds the text, ignoring case and accents, with their team. */
	private List<Map<String, String>> pesquisar(String nome) {
		String procurado = simplificar(nome);
		List<Map<String, String>> achados = new ArrayList<>();
		for (Map<String, String> jogador : jogadores) {
			if (simplificar(jogador.get("name")).contains(procurado)
					|| simplificar(jogador.get("name_complete")).contains(procurado)) {
				Map<String, String> time = filtrar(times, "id", jogador.get("team_id")).get(0);
				Map<String, String> achado = new LinkedHashMap<>(jogador);
				achado.put("team_name", time.get("team_name"));
				achado.put("team_url", time.get("image"));
				achado.put("country_team", time.get("country"));
				achados.add(achado);
			}
		}
		return achados;
	}

	private static String simplificar(String texto) {
		return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
	}

	/** A transfer value such as "12.5m" or "800k" in euros; "free transfer" and "?" count as none. */
	private static double valor(String texto) {
		if (texto.endsWith("m")) {
			return Double.parseDouble(texto.substring(0, texto.length() - 1)) * 1e6;
		}
		if (texto.endsWith("k")) {
			return Double.parseDouble(texto.substring(0, texto.length() - 1)) * 1e3;
		}
		return 0;
	}

	private static Element primeiroFilho(Element pai, String nome) {
		for (Node n = pai.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (nome == null || nome.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("no element " + nome + " in " + pai.getLocalName());
	}

	private static byte[] falha(String codigo, String motivo) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP12
				+ "\"><soap:Body><soap:Fault><soap:Code><soap:Value>soap:" + codigo
				+ "</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"en\">" + escapar(motivo)
				+ "</soap:Text></soap:Reason></soap:Fault></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	private static String escapar(String texto) {
		return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void responder(HttpExchange troca, int status, String tipo, byte[] corpo) throws IOException {
		troca.getResponseHeaders().set("Content-Type", tipo);
		troca.sendResponseHeaders(status, corpo.length == 0 ? -1 : corpo.length);
		try (OutputStream saida = troca.getResponseBody()) {
			saida.write(corpo);
		}
	}
}
