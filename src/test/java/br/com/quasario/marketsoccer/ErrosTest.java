/*
 * Robolectric tests of failure paths: a screen opened with no active network, a service request
 * that fails after MainActivity is up, and the static image loader falling back to a drawable.
 * Each test runs with the web service rule and stops the service itself where it needs a failing
 * request.
 */
package br.com.quasario.marketsoccer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** No network, a service that is down, and TeamsActivity.atualizaPreview. */
@RunWith(RobolectricTestRunner.class)
public class ErrosTest {

	@Rule
	public Hospedeiro.ServicoLigado servico = new Hospedeiro.ServicoLigado();

	private static String mensagem() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void withoutNetworkTheAlertsOkClosesTheScreen() throws Exception {
		Activity main = Usuario.abrirMain();
		main.findViewById(R.id.btnMainMarket).performClick();
		Intent it = shadowOf(main).getNextStartedActivity();
		// Built without setup so the active network is already null when onCreate runs.
		ActivityController<TransferActivity> tela = Robolectric.buildActivity(TransferActivity.class, it);
		Activity transferencias = tela.get();
		ConnectivityManager cm = (ConnectivityManager) transferencias.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		tela.setup();
		assertTrue(mensagem().startsWith("Não foi possível conectar aos nossos servidores"));
		// Pressing the alert's neutral button must finish the screen, which esperar waits for.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Hospedeiro.esperar(transferencias::isFinishing);
	}

	@Test
	public void aServiceThatIsDownShowsTheErrorDialog() throws Exception {
		Activity main = Usuario.abrirMain();
		// Stopped after MainActivity is open, since its list comes from the local database; only
		// the team request fails.
		servico.servico.parar();
		Usuario.tocar(main, R.id.listCampeonatos, 0);
		// The error dialog does not appear at once, so the test runs timers until it does.
		Hospedeiro.esperar(() -> mensagem().startsWith("Desculpe"));
		assertEquals("Desculpe!! Houve um erro! Vamos trabalhar para resolver isso!", mensagem());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void atualizaPreviewSetsTheFetchedImageOrCloseBar() throws Exception {
		String url = "http://127.0.0.1:" + servico.servico.porta() + "/images/santos.png";
		ImageView imagem = new ImageView(RuntimeEnvironment.getApplication());
		// atualizaPreview sets the image before it returns: the fetched bitmap is checked right
		// after the call, 64 pixels wide.
		TeamsActivity.atualizaPreview(url, imagem);
		BitmapDrawable baixada = (BitmapDrawable) imagem.getDrawable();
		assertNotNull(baixada.getBitmap());
		assertEquals(64, baixada.getBitmap().getWidth());
		servico.servico.parar();
		TeamsActivity.atualizaPreview(url, imagem);
		// With the service stopped, the same call sets the closebar drawable instead.
		assertEquals(R.drawable.closebar, shadowOf(imagem.getDrawable()).getCreatedFromResId());
	}
}
