package br.com.quasario.marketsoccer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not a test): starts the stand-in web service, launches the app as
 * the host does, lets its timers run until MainActivity lists the championships, and saves that
 * screen to target/inicio.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IniciarApp {

	@Test
	public void iniciar() throws Exception {
		Hospedeiro.ligarServico();
		Activity main = Usuario.abrirMain();
		ListView lista = Usuario.lista(main, R.id.listCampeonatos);
		View tela = main.getWindow().getDecorView();
		Bitmap imagem = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
		tela.draw(new Canvas(imagem));
		try (FileOutputStream saida = new FileOutputStream("target/inicio.png")) {
			imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
		}
		System.out.println("MainActivity shows " + lista.getCount() + " championships: target/inicio.png");
	}
}
