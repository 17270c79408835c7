/*
 * Robolectric tests of the player search screen, opened from MainActivity's search button before
 * each test with the web service rule on. They type a name, press search and read the result list,
 * the toasts for rejected or unmatched names, and the extras a tapped result passes to the details
 * screen.
 */
package br.com.quasario.marketsoccer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static br.com.quasario.marketsoccer.Usuario.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The player search, against the stand-in web service. */
@RunWith(RobolectricTestRunner.class)
public class PesquisaTest {

	@Rule
	public Hospedeiro.ServicoLigado servico = new Hospedeiro.ServicoLigado();
	/**
	 * Replaced in abrir before each test, so every test starts on a new search screen.
	 */
	private Activity pesquisa;

	@Before
	public void abrir() throws Exception {
		Activity main = Usuario.abrirMain();
		main.findViewById(R.id.imgbtnSearch).performClick();
		pesquisa = Hospedeiro.abrirProxima();
	}

	/** Types the name, presses the search button and waits until the search closes its dialog. */
	private ListView buscar(String nome) throws Exception {
		((EditText) pesquisa.findViewById(R.id.edtNomeJogador)).setText(nome);
		pesquisa.findViewById(R.id.btnBusca).performClick();
		// Taken right after the click, before any timer runs, so it is the dialog this search
		// opened and not an earlier one.
		Dialog aguarde = ShadowDialog.getLatestDialog();
		Hospedeiro.esperar(() -> !aguarde.isShowing());
		return pesquisa.findViewById(R.id.listViewJogores);
	}

	@Test
	public void nameTypedWithAnAccentFindsThePlayerAndOpensHisDetails() throws Exception {
		ListView lista = buscar("Júlio");
		assertEquals(1, lista.getCount());
		View linha = lista.getAdapter().getView(0, null, lista);
		assertEquals("Júlio Peixoto", texto(linha, R.id.txtNomeJogador));
		// Position and age share one line, joined by a comma and a space.
		assertEquals("Midfield - Attacking Midfield, 27 years", texto(linha, R.id.txtposicaojog));

		lista.performItemClick(linha, 0, 0);
		// peek leaves the intent queued, so abrirProxima below can still launch it.
		Intent it = shadowOf(pesquisa).peekNextStartedActivity();
		assertEquals("Santos", it.getStringExtra("CLUBE"));
		assertEquals("http://www.appservices.example/images/santos.png", it.getStringExtra("URL"));
		assertEquals("Brazil", it.getStringExtra("PAIS"));
		Activity detalhes = Hospedeiro.abrirProxima();
		assertEquals("Júlio César Peixoto", texto(detalhes, R.id.lblNomeJogadorCompleto));
	}

	@Test
	public void emptyShortAndUnknownNamesShowTheirToasts() throws Exception {
		((EditText) pesquisa.findViewById(R.id.edtNomeJogador)).setText("");
		pesquisa.findViewById(R.id.btnBusca).performClick();
		// An empty name is refused at once with a toast; no dialog opens, so the test does not
		// wait.
		assertEquals("Digite um nome com mais de três letras", ShadowToast.getTextOfLatestToast());

		// "A.n-a" is cleaned to "Ana", three letters
		((EditText) pesquisa.findViewById(R.id.edtNomeJogador)).setText("A.n-a");
		pesquisa.findViewById(R.id.btnBusca).performClick();
		// A different message from the empty case: the name is refused after cleaning.
		assertEquals("Informe um nome com mais de 3 letras", ShadowToast.getTextOfLatestToast());

		ListView lista = buscar("Zidane");
		// No match leaves the list without an adapter and shows a toast instead.
		assertNull(lista.getAdapter());
		assertEquals("Nenhum jogador encontrado!", ShadowToast.getTextOfLatestToast());

		// the search screen's banner has no handler: a tap opens nothing
		pesquisa.findViewById(R.id.banner8).performClick();
		assertNull(shadowOf(pesquisa).getNextStartedActivity());
	}
}
