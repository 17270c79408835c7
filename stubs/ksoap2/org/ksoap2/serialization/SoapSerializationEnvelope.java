/*
 * Stand-in for the ksoap2 library, which no registry here serves: only the members that the app's
 * WS_* clients call, written for this project.
 */
package org.ksoap2.serialization;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Writes the outgoing SoapObject as a request envelope and reads the reply's body back into
 * SoapObjects.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

	/** On: the parameters are written in the method's namespace, as .NET services read them. */
	public boolean dotNet;
	private SoapObject bodyOut;
	private Object bodyIn;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}

	/** The request envelope, after the given XML declaration. */
	public String createRequest(String xmlVersionTag) {
		StringBuilder xml = new StringBuilder(xmlVersionTag);
		xml.append("<v:Envelope xmlns:v=\"").append(envelopeNamespace()).append("\"><v:Header/><v:Body>");
		String metodo = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
		xml.append('<').append(metodo).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(bodyOut.namespace)).append("\">");
		for (int i = 0; i < bodyOut.values.size(); i++) {
			Object valor = bodyOut.values.get(i);
			xml.append('<').append(bodyOut.names.get(i)).append('>')
					.append(valor == null ? "" : escape(valor.toString()))
					.append("</").append(bodyOut.names.get(i)).append('>');
		}
		return xml.append("</").append(metodo).append("></v:Body></v:Envelope>").toString();
	}

	/** Reads a reply envelope and keeps the first element of its body. */
	public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, null);
		parser.nextTag();
		SoapObject body = (SoapObject) ((SoapObject) read(parser)).getProperty("Body");
		bodyIn = body.getProperty(0);
	}

	/** The first property of the response element; a SOAP fault throws. */
	public Object getResponse() throws IOException {
		SoapObject resposta = (SoapObject) bodyIn;
		if ("Fault".equals(resposta.name)) {
			throw new IOException("SOAP fault: " + resposta);
		}
		return resposta.getProperty(0);
	}

	/**
	 * The element at the parser: a SoapObject when it has child elements or nothing in it, its
	 * text when it holds only text.
	 */
	private static Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
		SoapObject elemento = new SoapObject(parser.getNamespace(), parser.getName());
		StringBuilder texto = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				elemento.addProperty(parser.getName(), read(parser));
			} else if (parser.getEventType() == XmlPullParser.TEXT) {
				texto.append(parser.getText());
			}
		}
		return elemento.values.isEmpty() && texto.length() > 0 ? texto.toString() : elemento;
	}

	private static String escape(String texto) {
		return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
