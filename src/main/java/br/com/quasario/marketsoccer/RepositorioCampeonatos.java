/*
 * Opens the "soccer" SQLite database and reads and updates its soccer_champs table. The
 * constructor calls DataBaseHelper.createDataBase before it opens the database by name.
 * listarFormulas turns the rows from getCursor into campeonatos objects. query runs a caller's
 * SQLiteQueryBuilder against the same handle. Every method shares the db field, which stays open
 * until fechar is called.
 */
package br.com.quasario.marketsoccer;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RepositorioCampeonatos extends Activity {

	protected SQLiteDatabase db;

	private static final String CATEGORIA = "Consultas";	
	private static final String NOME_BANCO = "soccer";
	public static final String NOME_TABELA = "soccer_champs";

	/**
	 * Any IOException from createDataBase leaves the constructor, so no repository is built and db
	 * is never opened.
	 */
	public RepositorioCampeonatos(Context ctx) throws IOException {
		
		
		DataBaseHelper conn = new DataBaseHelper(ctx);
		conn.createDataBase();
		db = ctx.openOrCreateDatabase(NOME_BANCO, Context.MODE_PRIVATE, null);
	}
	
	/**
	 * Returns the number of rows changed. A null where updates every row of the table.
	 */
	public int atualizar(ContentValues values, String where, String[] whereArgs) {
		int count = db.update(NOME_TABELA, values, where, whereArgs);
		return count;
     }
	
	/**
	 * Reads the columns named in campeonatos.colunas from all rows, with no filter or order. On
	 * SQLException it returns null, which listarFormulas treats as an empty table.
	 */
	public Cursor getCursor() {
		try {
			return db.query(NOME_TABELA, campeonatos.colunas, null, null, null, null, null,null);
		} catch (SQLException e) {
			Log.e(CATEGORIA, "Erro ao buscar os formulas: " + e.toString());
			return null;
		}
	}

	/**
	 * Builds one entry per row, in query order. An empty table gives an empty list. Names and
	 * details go through MainActivity.TradutorParaIngles unless util.linguagem is "PT" (any case).
	 * The id is never translated. A failed query gives an empty list too.
	 */
	public List<campeonatos> listarFormulas() {
		Cursor c = getCursor();
		List<campeonatos> listaDeCampeonatos = new ArrayList<campeonatos>();
		if (c != null && c.moveToFirst()) {
			int idxId = c.getColumnIndex("_id");
			int idxNOME = c.getColumnIndex("champ_name");
			int idxDESC = c.getColumnIndex("champ_details");
			
			do {
				campeonatos campeonato = new campeonatos();
				campeonato.id = c.getLong(idxId);
								
				if (!util.linguagem.equalsIgnoreCase("PT")) {
					String nome = MainActivity.TradutorParaIngles(c.getString(idxNOME));
					String desc = MainActivity.TradutorParaIngles(c.getString(idxDESC));

					campeonato.nome_campeonato = nome;
					campeonato.desc_campeonato = desc;
				}else{					
					campeonato.nome_campeonato = c.getString(idxNOME);
					campeonato.desc_campeonato = c.getString(idxDESC);
				}

				listaDeCampeonatos.add(campeonato);
			} while (c.moveToNext());
		}
		// Closes the cursor on every path, including a table with no rows.
		if (c != null) c.close();
		return listaDeCampeonatos;
	}
	
   	 /**
   	  * The returned cursor belongs to the caller, who must close it.
   	  */
   	 public Cursor query(SQLiteQueryBuilder queryBuilder, String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) 
   	    { 
		 Cursor c = queryBuilder.query(db, projection, selection,
			        selectionArgs, groupBy, having, orderBy);
   	     return c; 
   	 }		
	
	/**
	 * Does nothing when db is null. After this call, every other method fails until a new
	 * repository is built.
	 */
	public void fechar() {
		if (db != null){
			db.close();
		}
	}
}
