package br.com.quasario.marketsoccer;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Prepares the private "soccer" database: creates the soccer_champs table and, while it is empty,
 * fills it with the championships shipped in assets/campeonatos.txt, one per line as
 * id, name and details separated by tabs.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String NOME_BANCO = "soccer";
	private static final String ARQUIVO_CAMPEONATOS = "campeonatos.txt";
	private final Context contexto;

	public DataBaseHelper(Context ctx) {
		super(ctx, NOME_BANCO, null, 1);
		contexto = ctx;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + RepositorioCampeonatos.NOME_TABELA
				+ " (_id INTEGER PRIMARY KEY, champ_name TEXT, champ_details TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Runs on every start; the rows are only inserted while the table is empty.
	 */
	public void createDataBase() throws IOException {
		SQLiteDatabase db = getWritableDatabase();
		try {
			if (DatabaseUtils.queryNumEntries(db, RepositorioCampeonatos.NOME_TABELA) == 0) {
				BufferedReader leitor = new BufferedReader(new InputStreamReader(
						contexto.getAssets().open(ARQUIVO_CAMPEONATOS), "UTF-8"));
				try {
					String linha;
					while ((linha = leitor.readLine()) != null) {
						if (linha.trim().length() > 0) {
							db.execSQL("INSERT INTO " + RepositorioCampeonatos.NOME_TABELA
									+ " (_id, champ_name, champ_details) VALUES (?, ?, ?)",
									linha.split("\t"));
						}
					}
				} finally {
					leitor.close();
				}
			}
		} finally {
			close();
		}
	}
}
