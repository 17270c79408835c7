/*
 * Stand-in for the ksoap2 library, which no registry here serves: only the members that the app's
 * WS_* clients call, written for this project.
 */
package org.ksoap2;

/**
 * A SOAP envelope of one version; SoapSerializationEnvelope writes and reads it.
 */
public class SoapEnvelope {

	/** SOAP 1.2, written with the 2003 envelope namespace. */
	public static final int VER12 = 120;

	public final int version;

	protected SoapEnvelope(int version) {
		this.version = version;
	}

	/** The envelope namespace of this version: SOAP 1.2's, else SOAP 1.1's. */
	public String envelopeNamespace() {
		return version == VER12 ? "http://www.w3.org/2003/05/soap-envelope"
				: "http://schemas.xmlsoap.org/soap/envelope/";
	}
}
