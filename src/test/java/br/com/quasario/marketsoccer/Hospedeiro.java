package br.com.quasario.marketsoccer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import wssm.ServicoWeb;

/**
 * The host's part, for the start command and the tests: launches the activities that the app
 * starts and runs the main looper's timers.
 */
public class Hospedeiro {

	/** Starts the stand-in web service and points the JVM's HTTP proxy at it. */
	public static ServicoWeb ligarServico() throws Exception {
		ServicoWeb servico = new ServicoWeb(new File("stubs/webservice"), 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(servico.porta()));
		return servico;
	}

	/** Keeps the stand-in web service on, and the proxy pointed at it, for each test. */
	public static class ServicoLigado extends ExternalResource {
		ServicoWeb servico;

		@Override
		protected void before() throws Exception {
			servico = ligarServico();
		}

		@Override
		protected void after() {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			servico.parar();
		}
	}

	/** Launches the manifest's LAUNCHER activity. */
	public static Activity iniciar() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		return abrir(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Launches the activity that the intent names, as the host does on startActivity. */
	public static Activity abrir(Intent it) throws Exception {
		Class<? extends Activity> classe = Class.forName(it.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(classe, it).setup().get();
	}

	/** Launches the activity that the app started last. */
	public static Activity abrirProxima() throws Exception {
		return abrir(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/**
	 * Runs the main looper's timers, 100 ms at a time, until the condition holds; work that the
	 * app does on other threads (image loads) gets up to 20 s of real time.
	 */
	public static void esperar(BooleanSupplier condicao) throws InterruptedException {
		long limite = System.currentTimeMillis() + 20000;
		while (!condicao.getAsBoolean()) {
			if (System.currentTimeMillis() > limite) {
				throw new AssertionError("condition not reached");
			}
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(5);
		}
	}
}
