package br.com.quasario.marketsoccer;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The user's part in the tests: reaches the screens through the app's own navigation.
 */
public class Usuario {

	/** From the start to MainActivity's championship list. */
	public static Activity abrirMain() throws Exception {
		Activity patrocinadores = Hospedeiro.iniciar();
		Hospedeiro.esperar(patrocinadores::isFinishing);
		Activity main = Hospedeiro.abrirProxima();
		lista(main, R.id.listCampeonatos);
		return main;
	}

	/** The screen's list, once the screen has filled and laid it out. */
	public static ListView lista(Activity tela, int id) throws Exception {
		ListView lista = tela.findViewById(id);
		Hospedeiro.esperar(() -> lista.getChildCount() > 0);
		return lista;
	}

	/** Taps a row of the screen's list and opens the screen that the app starts. */
	public static Activity tocar(Activity tela, int id, int posicao) throws Exception {
		ListView lista = lista(tela, id);
		lista.performItemClick(lista.getChildAt(posicao), posicao, posicao);
		return Hospedeiro.abrirProxima();
	}

	public static String texto(View tela, int id) {
		return ((TextView) tela.findViewById(id)).getText().toString();
	}

	public static String texto(Activity tela, int id) {
		return texto(tela.getWindow().getDecorView(), id);
	}

	/** The id of the drawable that the app finds by that name. */
	public static int drawable(String nome) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(nome, "drawable",
				RuntimeEnvironment.getApplication().getPackageName());
	}

	/** The drawable resource that the bitmap in that ImageView was decoded from. */
	public static int imagem(View tela, int id) {
		BitmapDrawable imagem = (BitmapDrawable) ((ImageView) tela.findViewById(id)).getDrawable();
		return shadowOf(imagem.getBitmap()).getCreatedFromResId();
	}

	/** A row of the screen's list as its adapter builds it. */
	public static View linha(Activity tela, int id, int posicao) throws Exception {
		ListView lista = lista(tela, id);
		return lista.getAdapter().getView(posicao, null, lista);
	}
}
