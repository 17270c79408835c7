/*
 * Robolectric tests of the transfer screens, opened from MainActivity's market button with the web
 * service rule on. They read rows of the latest-transfers list, then open the top-transfers screen
 * from its label, checking order, value formatting and the placeholders for a free transfer or an
 * unknown fee.
 */
package br.com.quasario.marketsoccer;

import android.app.Activity;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static br.com.quasario.marketsoccer.Usuario.texto;
import static org.junit.Assert.assertEquals;

/** The latest and the top transfers, against the stand-in web service. */
@RunWith(RobolectricTestRunner.class)
public class TransferenciasTest {

	@Rule
	public Hospedeiro.ServicoLigado servico = new Hospedeiro.ServicoLigado();

	/**
	 * Clicks the market button and launches the intent it started, as the host would.
	 */
	private static Activity abrirTransferencias() throws Exception {
		Activity main = Usuario.abrirMain();
		main.findViewById(R.id.btnMainMarket).performClick();
		return Hospedeiro.abrirProxima();
	}

	@Test
	public void latestTransfersNewestFirst() throws Exception {
		Activity transferencias = abrirTransferencias();
		assertEquals(7, Usuario.lista(transferencias, R.id.listUltimasTrasferencias).getCount());
		View linha = Usuario.linha(transferencias, R.id.listUltimasTrasferencias, 0);
		assertEquals("Marco Bellini", texto(linha, R.id.txtNomeJogadorTransfer));
		// The comma sits before the space here, unlike the search list's format; the match is
		// exact.
		assertEquals("Central Midfield ,24 years", texto(linha, R.id.txtPosicaoEIdade));
		assertEquals("Roma", texto(linha, R.id.txtPaisFrom));
		assertEquals("Flamengo", texto(linha, R.id.txtPaisTo));
		assertEquals("2026-09-02", texto(linha, R.id.txtDataTransfer));
		// Row 0 has no fee and shows a dash; row 1 shows euros in millions; row 4 shows the
		// free-transfer text, in Portuguese even on this English device.
		assertEquals("-", texto(linha, R.id.txtValorTransfer));
		assertEquals("€ 7m", texto(Usuario.linha(transferencias, R.id.listUltimasTrasferencias, 1), R.id.txtValorTransfer));
		assertEquals("Passe Livre", texto(Usuario.linha(transferencias, R.id.listUltimasTrasferencias, 4), R.id.txtValorTransfer));
	}

	@Test
	@Config(qualifiers = "pt-rBR")
	public void topTransfersHighestFirst() throws Exception {
		Activity transferencias = abrirTransferencias();
		transferencias.findViewById(R.id.lblTopTransferencias).performClick();
		Activity top = Hospedeiro.abrirProxima();
		assertEquals(7, Usuario.lista(top, R.id.listTopTrasferencias).getCount());
		View linha = Usuario.linha(top, R.id.listTopTrasferencias, 0);
		assertEquals("Lucas Ferreira", texto(linha, R.id.txtNomeJogadorTransfer));
		// On the top list the line holds the position only, in Portuguese on this pt-rBR device.
		assertEquals("Atacante", texto(linha, R.id.txtPosicaoEIdade));
		assertEquals("€ 35m", texto(linha, R.id.txtValorTopTransfer));
		// Values scale to thousands as well: row 4 is € 800k, row 5 is a free transfer and row 6 a
		// dash.
		assertEquals("€ 800k", texto(Usuario.linha(top, R.id.listTopTrasferencias, 4), R.id.txtValorTopTransfer));
		assertEquals("Passe Livre", texto(Usuario.linha(top, R.id.listTopTrasferencias, 5), R.id.txtValorTopTransfer));
		assertEquals("-", texto(Usuario.linha(top, R.id.listTopTrasferencias, 6), R.id.txtValorTopTransfer));
	}
}
