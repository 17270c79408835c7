/*
 * Robolectric tests that drive the championship screens as a user would: they launch through the
 * manifest's launcher, let timers run, read rows from MainActivity's list and check the intents it
 * starts. The list comes from the local database that DataBaseHelper seeds from the asset file, so
 * these tests need no web service rule, and the expected counts and texts follow the shipped data
 * and the device locale.
 */
package br.com.quasario.marketsoccer;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static br.com.quasario.marketsoccer.Usuario.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CampeonatosTest {

	/**
	 * Builds a fresh MainActivity through create, start and resume on each call, so no list state
	 * carries over between tests.
	 */
	private static ListView abrirLista() throws Exception {
		return Usuario.lista(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.listCampeonatos);
	}

	@Test
	public void startShowsTheSponsorThenOpensMainActivity() throws Exception {
		Activity patrocinadores = Hospedeiro.iniciar();
		assertTrue(patrocinadores instanceof Patrocinadores);
		// The sponsor screen finishes itself on a timer; esperar runs the main looper 100 ms at a
		// time, for up to 20 s, until it has.
		Hospedeiro.esperar(patrocinadores::isFinishing);
		// Launches the intent the sponsor screen started, as the host would.
		Activity main = Hospedeiro.abrirProxima();
		assertTrue(main instanceof MainActivity);
		assertEquals(5, util.ListaBanner.size());
	}

	@Test
	public void backOnTheSponsorScreenOpensNothing() throws Exception {
		ActivityController<Patrocinadores> tela = Robolectric.buildActivity(Patrocinadores.class).setup();
		ImageView imagem = tela.get().findViewById(R.id.iv_patrocinador);
		// Waits for the sponsor image, so the back press lands after the screen has loaded rather
		// than during setup.
		Hospedeiro.esperar(() -> imagem.getDrawable() != null);
		tela.get().onBackPressed();
		tela.pause().stop().destroy();
		// Running 5 s of timers after destroy gives any pending launch the chance to fire; none
		// may start anything.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void mainLeftBeforeItsListLoadsIsNotFilled() throws Exception {
		ActivityController<MainActivity> tela = Robolectric.buildActivity(MainActivity.class).setup();
		ListView lista = tela.get().findViewById(R.id.listCampeonatos);
		// The screen is destroyed straight after setup, before the list has been filled; 2 s of
		// timers then run and the adapter must still be null.
		tela.pause().stop().destroy();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertNull(lista.getAdapter());
	}

	@Test
	public void listShowsTheShippedChampionshipsInEnglish() throws Exception {
		ListView lista = abrirLista();
		// Seven rows, one per non-blank line the asset seeds into the table.
		assertEquals(7, lista.getCount());
		View primeira = lista.getAdapter().getView(0, null, lista);
		assertEquals("Brazilian Championship", texto(primeira, R.id.txtNomeCampeonato));
		assertEquals("Brazil's top division", texto(primeira, R.id.txtDescCampeonato));
		assertEquals(Usuario.drawable("camp1"), Usuario.imagem(primeira, R.id.list_image));
		// Position 5 has no championship image of its own and falls back to the default icon.
		assertEquals(R.drawable.iconedefault, Usuario.imagem(lista.getAdapter().getView(5, null, lista), R.id.list_image));
	}

	@Test
	@Config(qualifiers = "pt-rBR")
	public void brazilianDeviceShowsTheStoredTexts() throws Exception {
		ListView lista = abrirLista();
		assertEquals("PT", util.linguagem);
		View linha = lista.getAdapter().getView(1, null, lista);
		assertEquals("Campeonato Inglês", texto(linha, R.id.txtNomeCampeonato));
		assertEquals("Premier League da Inglaterra", texto(linha, R.id.txtDescCampeonato));
		assertEquals(Usuario.drawable("camp2"), Usuario.imagem(linha, R.id.list_image));
	}

	@Test
	public void tappingARowOpensItsTeams() throws Exception {
		ListView lista = abrirLista();
		// Position 2 is the row with _id 3; the DETAIL extra joins its name and details with a
		// spaced dash.
		lista.performItemClick(lista.getChildAt(2), 2, 0);
		Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TeamsActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("3", it.getStringExtra("ID"));
		assertEquals("Spanish Championship - Spain's La Liga", it.getStringExtra("DETAIL"));
	}

	@Test
	public void searchMarketAndBannerOpenTheirScreens() throws Exception {
		Activity main = Usuario.abrirMain();
		org.robolectric.shadows.ShadowActivity sombra = shadowOf(main);

		assertEquals("Search Player", sombra.getOptionsMenu().findItem(1).getTitle());
		// Item id 1 is the search entry; clickMenuItem returns true once the activity handles it.
		assertTrue(sombra.clickMenuItem(1));
		assertEquals(PesquisaActivity.class.getName(), sombra.getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.imgbtnSearch).performClick();
		assertEquals(PesquisaActivity.class.getName(), sombra.getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.btnMainMarket).performClick();
		assertEquals(TransferActivity.class.getName(), sombra.getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.banner1).performClick();
		Intent navegador = sombra.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, navegador.getAction());
		assertEquals(util.urlAtual, navegador.getDataString());
	}

	@Test
	public void repositoryUpdatesARowThatTheListReturns() throws Exception {
		// No activity runs in this test, so the language flag is set directly, to the value a
		// Brazilian device produces.
		util.linguagem = "PT";
		RepositorioCampeonatos repositorio = new RepositorioCampeonatos(RuntimeEnvironment.getApplication());
		ContentValues valores = new ContentValues();
		valores.put("champ_name", "Copa do Brasil");
		// atualizar returns the number of rows changed: 1 here, since _id is the primary key.
		assertEquals(1, repositorio.atualizar(valores, "_id = ?", new String[] {"1"}));
		List<campeonatos> lista = repositorio.listarFormulas();
		assertEquals("Copa do Brasil", lista.get(0).getNome_campeonato());
		repositorio.fechar();
		// a second start keeps the shipped rows as they are, once each
		repositorio = new RepositorioCampeonatos(RuntimeEnvironment.getApplication());
		// 7 rather than 14, with row 0 still edited, means the second start neither duplicated nor
		// reseeded the rows.
		assertEquals(7, repositorio.listarFormulas().size());
		assertEquals("Copa do Brasil", repositorio.listarFormulas().get(0).getNome_campeonato());
		repositorio.fechar();
	}
}
