/*
 * Plain holder for a championship (id, name, description), together with the constants that
 * describe its content-provider table: the authority, base URI, MIME types, column names and a
 * default sort order. getUriId builds the URI for a single row from the base URI.
 */
package br.com.quasario.marketsoccer;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class campeonatos {
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getNome_campeonato() {
		return nome_campeonato;
	}

	public void setNome_campeonato(String nome_campeonato) {
		this.nome_campeonato = nome_campeonato;
	}

	public String getDesc_campeonato() {
		return desc_campeonato;
	}

	public void setDesc_campeonato(String desc_campeonato) {
		this.desc_campeonato = desc_campeonato;
	}

	public campeonatos() {
	}

	public campeonatos(long id, String nome, String desc) {
		this.id = id;
		nome_campeonato = nome;
		desc_campeonato = desc;
	}

	public long id;
	public String nome_campeonato;
	public String desc_campeonato;

	public final static String AUTHORITY = "br.com.quasario.marketsoccer";
	/**
	 * Projection in table order, where _ID is the "_id" column from BaseColumns.
	 */
	public static String[] colunas = new String[] {
			CAMPEONATO._ID, CAMPEONATO.NOME_CAMPEONATO,
			CAMPEONATO.DESC_CAMPEONATO

	};

	// tabela de campeonatos
	public final static class CAMPEONATO implements BaseColumns {
		/**
		 * Private, so the nested class serves only as a holder of constants.
		 */
		private CAMPEONATO() {
		}

		public final static Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/soccer");

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.google.campeonatos";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.google.campeonatos";
		public static final String DEFAULT_SORT_ORDER = "_id ASC";
		public static final String NOME_CAMPEONATO = "champ_name";
		public static final String DESC_CAMPEONATO = "champ_details";


		// método que recupera a uri de um campeonato
		public static Uri getUriId(long id) {
			Uri uriFormula = ContentUris.withAppendedId(CONTENT_URI, id);
			return uriFormula;
		}
	}

}
