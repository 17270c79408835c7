/*
 * Robolectric tests that walk from the championship list through the teams list and the club
 * screen to a player's details, reading each screen's views and the extras passed between them.
 * Every test runs with the web service rule, so teams, cast and player data come from the local
 * service, and each navigation helper chains taps by list position starting from a freshly opened
 * MainActivity.
 */
package br.com.quasario.marketsoccer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static br.com.quasario.marketsoccer.Usuario.texto;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Teams, club and player details, against the stand-in web service. */
@RunWith(RobolectricTestRunner.class)
public class ClubesTest {

	/**
	 * Before each test the rule starts the service and points http.proxyHost and http.proxyPort at
	 * it; afterwards it clears both properties and stops it, so no test sees another test's
	 * service.
	 */
	@Rule
	public Hospedeiro.ServicoLigado servico = new Hospedeiro.ServicoLigado();

	/**
	 * Positions are zero-based: abrirClube(0, 0) is the first team of the first championship.
	 */
	private static Activity abrirClube(int campeonato, int time) throws Exception {
		return Usuario.tocar(Usuario.tocar(Usuario.abrirMain(), R.id.listCampeonatos, campeonato), R.id.listTeams, time);
	}

	private static Activity abrirDetalhes(int campeonato, int time, int jogador) throws Exception {
		return Usuario.tocar(abrirClube(campeonato, time), R.id.listJogadores, jogador);
	}

	@Test
	public void teamsOfTheTappedChampionshipOpenTheirClub() throws Exception {
		Activity times = Usuario.tocar(Usuario.abrirMain(), R.id.listCampeonatos, 1);
		assertEquals(2, Usuario.lista(times, R.id.listTeams).getCount());
		assertEquals("English Championship - England's Premier League", Usuario.texto(times, R.id.lblTeamDetail));
		assertEquals("Arsenal", texto(Usuario.linha(times, R.id.listTeams, 1), R.id.txtNomeTime));

		// The tapped team's data travels as String extras; both game extras hold three fields
		// split by pipes, the two teams and then the score or the date.
		Intent it = Usuario.tocar(times, R.id.listTeams, 0).getIntent();
		assertEquals(ClubeActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("20", it.getStringExtra("ID"));
		assertEquals("Chelsea", it.getStringExtra("NOME"));
		assertEquals("Chelsea Football Club", it.getStringExtra("NOME_COMPLETO"));
		assertEquals("Tom Hughes", it.getStringExtra("TECNICO"));
		assertEquals("Chelsea|Arsenal|3-1", it.getStringExtra("ULTIMO_JOGO"));
		assertEquals("Liverpool|Chelsea|26/12/2026", it.getStringExtra("PROXIMO_JOGO"));
		assertEquals("http://www.appservices.example/images/chelsea.png", it.getStringExtra("ESCUDO"));
	}

	@Test
	public void clubShowsItsGamesCoachAndCast() throws Exception {
		Activity clube = abrirClube(0, 0);
		Usuario.lista(clube, R.id.listJogadores);
		assertEquals("Santos", texto(clube, R.id.txtNomeTime));
		assertEquals("Santos Futebol Clube", texto(clube, R.id.txtNomeCompleto));
		assertEquals("Carlos Andrade", texto(clube, R.id.txtTecnico));
		// The club screen splits those pipe fields: the last game reads home, score, away, and the
		// next game reads home x away with its date in a separate view.
		assertEquals("Santos 2-1 Flamengo", texto(clube, R.id.txtUltimoJogo));
		assertEquals("Palmeiras x Santos", texto(clube, R.id.txtProximoJogo));
		assertEquals("20/12/2026", texto(clube, R.id.txtDataJogo));
		ImageView tecnico = clube.findViewById(R.id.imgFotoTecnico);
		// The coach photo is the user placeholder drawable.
		assertEquals(R.drawable.user, shadowOf(tecnico.getDrawable()).getCreatedFromResId());

		assertEquals(3, Usuario.lista(clube, R.id.listJogadores).getCount());
		View linha = Usuario.linha(clube, R.id.listJogadores, 0);
		assertEquals("Rafael Moura", texto(linha, R.id.txtNomeJogador));
		assertEquals("Defence - Centre Back", texto(linha, R.id.txtposicaojog));
		assertEquals("4", texto(linha, R.id.txtNumJogador));

		Activity detalhes = Usuario.tocar(clube, R.id.listJogadores, 2);
		assertEquals(DetalhesJogadorActivity2.class, detalhes.getClass());
		assertEquals("André Lima", texto(detalhes, R.id.lblNomeJogador));
	}

	@Test
	public void detailsShowEveryField() throws Exception {
		// Player 0 of the first club has every field filled, so each view shows a value rather
		// than a dash.
		Activity detalhes = abrirDetalhes(0, 0, 0);
		assertEquals("Rafael Moura da Silva", texto(detalhes, R.id.lblNomeJogadorCompleto));
		assertEquals("12/03/1995", texto(detalhes, R.id.txtDataNascimento));
		assertEquals("Santos", texto(detalhes, R.id.txtCidadeOrigem));
		assertEquals("31 years", texto(detalhes, R.id.txtIdade));
		assertEquals("1,86 m", texto(detalhes, R.id.txtAltura));
		assertEquals("Brazil", texto(detalhes, R.id.txtNacionalidade));
		assertEquals("-", texto(detalhes, R.id.txtPassaporte));
		assertEquals("4", texto(detalhes, R.id.txtNumero));
		assertEquals("Defence - Centre Back", texto(detalhes, R.id.txtPosicao));
		assertEquals("right", texto(detalhes, R.id.txtPedoChute));
		assertEquals("€ 8m", texto(detalhes, R.id.txtValordeMercado));
		assertEquals("Prime Agency", texto(detalhes, R.id.txtAgente));
		// The expected strings keep their trailing and leading spaces, so a change in how these
		// views are joined breaks the exact match.
		assertEquals("30/06/2028 ", texto(detalhes, R.id.txtContratoEmVigor));
		assertEquals(" Santos", texto(detalhes, R.id.txtClube));
		assertEquals("-", texto(detalhes, R.id.txtContratoEmprestimo));
		assertEquals("Mar 2026 ", texto(detalhes, R.id.ultimaConvocacao));
		assertEquals(" Brazil", texto(detalhes, R.id.txtSelecao));
		assertEquals(View.VISIBLE, detalhes.findViewById(R.id.imgCaptaindet).getVisibility());
		assertEquals(Usuario.drawable("brazil"), Usuario.imagem(detalhes.getWindow().getDecorView(), R.id.imgPais));
		TableLayout historico = detalhes.findViewById(R.id.tabeladehistorico);
		// One table row per history entry: three here.
		assertEquals(3, historico.getChildCount());
	}

	@Test
	public void dualNationalityShowsTheFirstFlagAndThePassport() throws Exception {
		// Player 1 has two nationalities: the first picks the flag and fills the nationality view,
		// the second goes to the passport view.
		Activity detalhes = abrirDetalhes(0, 0, 1);
		assertEquals("Brazil", texto(detalhes, R.id.txtNacionalidade));
		assertEquals("Italy", texto(detalhes, R.id.txtPassaporte));
		assertEquals(Usuario.drawable("brazil"), Usuario.imagem(detalhes.getWindow().getDecorView(), R.id.imgPais));
		// GONE, not INVISIBLE, for a player who is not captain; the missing photo falls back to
		// the user drawable.
		assertEquals(View.GONE, detalhes.findViewById(R.id.imgCaptaindet).getVisibility());
		assertEquals("Jun 2027 ", texto(detalhes, R.id.txtContratoEmprestimo));
		ImageView foto = detalhes.findViewById(R.id.imgFotoJogador);
		assertEquals(R.drawable.user, shadowOf(foto.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void playerWithoutContractClubTakesTheClubOfHisTeam() throws Exception {
		// Player 2 has no contract club, so the club view takes the team's name, here without the
		// leading space the contract case shows.
		Activity detalhes = abrirDetalhes(0, 0, 2);
		assertEquals("-", texto(detalhes, R.id.txtContratoEmVigor));
		assertEquals("Santos", texto(detalhes, R.id.txtClube));
		assertEquals("-", texto(detalhes, R.id.txtSelecao));
	}

	@Test
	public void tappedRowPassesItsOwnCountryAndAnEmptyHistoryOpens() throws Exception {
		Activity clube = abrirClube(1, 0);
		// the row drawn last is a player from Portugal
		Usuario.linha(clube, R.id.listJogadores, 2);
		Activity detalhes = Usuario.tocar(clube, R.id.listJogadores, 0);
		assertEquals("England", detalhes.getIntent().getStringExtra("PAIS"));
		assertEquals("Oliver Grant", texto(detalhes, R.id.lblNomeJogador));
		// An empty history still opens the screen, with zero table rows.
		assertEquals(0, ((TableLayout) detalhes.findViewById(R.id.tabeladehistorico)).getChildCount());
		// no error dialog follows the club's own
		assertEquals("Aguarde...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	@Config(qualifiers = "pt-rBR")
	public void brazilianDeviceShowsThePlayerInPortuguese() throws Exception {
		// On a pt-rBR device position, foot, nationality and age are shown in Portuguese while the
		// flag stays the same.
		Activity detalhes = abrirDetalhes(0, 0, 1);
		assertEquals("Meia Atacante", texto(detalhes, R.id.txtPosicao));
		assertEquals("Esquerdo", texto(detalhes, R.id.txtPedoChute));
		assertEquals("Brasil", texto(detalhes, R.id.txtNacionalidade));
		assertEquals("27 anos", texto(detalhes, R.id.txtIdade));
		assertEquals(Usuario.drawable("brazil"), Usuario.imagem(detalhes.getWindow().getDecorView(), R.id.imgPais));
	}
}
