/*
 * Stand-in for the ksoap2 library, which no registry here serves: only the members that the app's
 * WS_* clients call, written for this project.
 */
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/**
 * POSTs a SOAP request over HTTP with HttpURLConnection and parses the reply into the envelope.
 */
public class HttpTransportSE {

	private final String url;
	private String xmlVersionTag = "";
	/** On: the reply's text is kept in responseDump. */
	public boolean debug;
	public String responseDump;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void setXmlVersionTag(String tag) {
		xmlVersionTag = tag;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope)
			throws IOException, XmlPullParserException {
		byte[] pedido = envelope.createRequest(xmlVersionTag).getBytes("UTF-8");
		HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
		conexao.setDoOutput(true);
		conexao.setRequestMethod("POST");
		if (envelope.version == SoapEnvelope.VER12) {
			conexao.setRequestProperty("Content-Type",
					"application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
		} else {
			conexao.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			conexao.setRequestProperty("SOAPAction", soapAction);
		}
		conexao.setFixedLengthStreamingMode(pedido.length);
		OutputStream out = conexao.getOutputStream();
		out.write(pedido);
		out.close();
		// A SOAP fault comes with an error status; its body is read all the same.
		InputStream in = conexao.getResponseCode() >= 400 ? conexao.getErrorStream() : conexao.getInputStream();
		if (in == null) {
			throw new IOException("HTTP " + conexao.getResponseCode() + " without a body");
		}
		ByteArrayOutputStream resposta = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int lidos; (lidos = in.read(buffer)) > 0;) {
			resposta.write(buffer, 0, lidos);
		}
		in.close();
		if (debug) {
			responseDump = resposta.toString("UTF-8");
		}
		envelope.parseResponse(new ByteArrayInputStream(resposta.toByteArray()));
	}
}
