/*
 * Process-wide static state shared between screens and the web-service classes: cached lists, the
 * language flag read by the transfer parsers, and URL and banner arrays.
 */
package br.com.quasario.marketsoccer;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class util extends Activity {
	public static List<Times> ListaTimes = new ArrayList<Times>();
	public static List<Banner> ListaBanner = new ArrayList<Banner>();
	public static List<Jogadores> ListaJogadores = new ArrayList<Jogadores>();
	public static List<Transfers> ListaTransferencias = new ArrayList<Transfers>();
	public static List<Transfers> ListaTopTransferencias = new ArrayList<Transfers>();
	/**
	 * Must be set before the WS calls run; "PT" in any case selects Portuguese text.
	 */
	public static String linguagem;
	public static String urlAtual ="http://www.app-maker.example";
	public static String[] banner;
	public static String[] urls;
}
