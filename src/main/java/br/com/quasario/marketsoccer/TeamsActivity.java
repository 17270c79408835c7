/*
 * Shows the teams of one championship, whose id arrives in the "ID" extra and whose heading text
 * arrives in "DETAIL". onCreate checks for a network and shows a spinner. It then fetches the list
 * with WS_Times.ListTeams on a worker thread and posts preencher back to the main thread.
 * preencher stores the list in util.ListaTimes, attaches AdaptadorTimes and sets up mImageLoader;
 * the adapter reads both, so it only works after preencher has run. Tapping a row opens
 * ClubeActivity with that team's fields as extras. Banner "2" from util.ListaBanner is shown on
 * create and on resume.
 */
package br.com.quasario.marketsoccer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class TeamsActivity extends Activity {

	/**
	 * Static, so it holds the banner view of the last TeamsActivity that found a connection.
	 * atualizabanner writes through it.
	 */
	public static ImageView ivBanner;
	AdaptadorTimes adaptador = null;

	ImageLoaderConfiguration config;
	DisplayImageOptions options;
	ImageLoader mImageLoader = null;
	/**
	 * Written by the worker thread and read by preencher, which runs only after the handler.post
	 * that follows the write.
	 */
	List<Times> listaTimes;
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teams);

		if (TemConexao()) {
			ivBanner = (ImageView) findViewById(R.id.banner4);
			atualizabanner();

			// Not cancelable, so the screen stays blocked until preencher dismisses it. If
			// preencher fails, it is not dismissed, and sair shows its dialog instead.
			final ProgressDialog progressDialog = ProgressDialog.show(this, "",
					"Carregando…");

			final ListView listTimes = (ListView) findViewById(R.id.listTeams);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();

			// Created on the main thread, so the runnables posted to it run there.
			final Handler handler = new Handler();

			// Shows the teams on the main thread once the thread below has fetched them
			final Runnable preencher = new Runnable() {
				public void run() {
					try {
						Intent it = getIntent();
						String ID = it.getStringExtra("ID");
						String DETAIL = it.getStringExtra("DETAIL");

						// AdaptadorTimes reads util.ListaTimes in its constructor and in getView,
						// so this assignment must come before the adapter is built.
						util.ListaTimes = listaTimes;

						adaptador = new AdaptadorTimes();
						listTimes.setAdapter(adaptador);

						TextView txtDescricaoSuperior = (TextView) findViewById(R.id.lblTeamDetail);
						txtDescricaoSuperior.setText(DETAIL);
						
						// Images are cached on disk with no size limit, and each file is named
						// from the hash code of its URL.
						File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());
						config = new ImageLoaderConfiguration.Builder(getApplicationContext()).discCache(new UnlimitedDiscCache(cacheDir)).discCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();
						// An empty URL or a failed load shows closebar. Images fade in over 300 ms
						// and use RGB_565, which needs 2 bytes per pixel instead of 4.
						options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.closebar).showImageOnFail(R.drawable.closebar).resetViewBeforeLoading(true).cacheOnDisc(true)
								.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();

						mImageLoader = ImageLoader.getInstance();
						// setAdapter above only asks for a layout; the rows are laid out after
						// this runnable returns, so the loader is initialized before any row calls
						// displayImage.
						mImageLoader.init(config);
						
						// TEAMS - CLUBES DO CAMPEONATO - Evento de clique na listView
						listTimes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView parent,
									View v, int position, long id) {

								// This wait dialog dismisses itself after 1000 ms, however long
								// ClubeActivity takes to appear.
								final ProgressDialog progressDialog = ProgressDialog
										.show(TeamsActivity.this, "",
												"Aguarde...");

								progressDialog
										.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								progressDialog.setCancelable(false);
								progressDialog.show();

								final Handler handler = new Handler();

								handler.postDelayed(new Runnable() {
									public void run() {
										progressDialog.dismiss();
									}
								}, 1000);// 1000 = 1sec

								Times time = (Times) listTimes.getItemAtPosition(position);

								String ID = String.valueOf(time.getId());

								Intent it = new Intent(TeamsActivity.this,ClubeActivity.class);

								String NOME = time.getTeam_name();
								String NOME_COMPLETO = time.getTeam_full_name();
								String ULTIMO_JOGO = time.getLast_game();
								String PROXIMO_JOGO = time.getNext_game();
								String ESCUDO = time.getImage();
								String tecnico = time.getCoach_name();
								String tecnicoFoto = time.getCoach_image();

								// The team's fields are passed under these keys. The id goes as a
								// string under "ID".
								it.putExtra("TECNICO", tecnico);
								it.putExtra("TECNICO_FOTO", tecnicoFoto);
								it.putExtra("NOME_COMPLETO", NOME_COMPLETO);
								it.putExtra("ULTIMO_JOGO", ULTIMO_JOGO);
								it.putExtra("PROXIMO_JOGO", PROXIMO_JOGO);
								it.putExtra("ESCUDO", ESCUDO);
								it.putExtra("NOME", NOME);
								it.putExtra("ID", ID);

								startActivity(it);

							}
						});
						// Reached only when every step above succeeded; an exception goes to sair
						// instead.
						progressDialog.dismiss();
					} catch (Exception e) {
						sair();
					}

				}

			};
			// The web service is called on its own thread, since the main thread must not wait
			// on the network.
			new Thread(new Runnable() {
				public void run() {
					// Runs off the main thread, so it must not touch views. Only listaTimes is
					// written here, and the views are updated by preencher.
					listaTimes = WS_Times.ListTeams(getIntent().getStringExtra("ID"));
					handler.post(preencher);
				}
			}).start();
		} else {
			// The dialog's OK finishes the activity, so nothing else happens while there is no
			// network.
			AlertMessage("Não foi possível conectar aos nossos servidores, verifique sua conexão e tente novamente.");
		}
	}

	public void voltar(View v) {
		super.onBackPressed();
	}

	/**
	 * Non-cancelable message dialog. Its OK button finishes this activity.
	 */
	public void AlertMessage(String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg)
				.setCancelable(false)
				.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								TeamsActivity.this.finish();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Its OK button finishes the activity and then ends the whole process with System.exit(0).
	 */
	public void sair() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Desculpe!! Houve um erro! Vamos trabalhar para resolver isso!")
				.setCancelable(false)
				.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								TeamsActivity.this.finish();
								Thread.interrupted();
								System.exit(0);

							}
						});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Returns true only when an active network exists and reports both available and connected.
	 * Any exception is logged, shows the sair dialog, and gives false.
	 */
	public boolean TemConexao() {

		boolean lblnRet = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			if (cm.getActiveNetworkInfo() != null
					&& cm.getActiveNetworkInfo().isAvailable()
					&& cm.getActiveNetworkInfo().isConnected()) {

				// Some network is available, therefore we have
				// connectivity.
				lblnRet = true;

			}

		} catch (Exception ex) {
			Log.d("erro", ex.getMessage());

			sair();
		}

		return lblnRet;
	}

	/**
	 * Refreshes the banner each time the screen returns, as long as a network is present.
	 */
	@Override
	protected void onResume() {

		if (TemConexao()) {
			atualizabanner();
		}

		super.onResume();
	}

	/**
	 * Opens util.urlAtual in a browser; atualizabanner sets that URL when it finds the banner.
	 */
	public void abrebanner(View v) {

		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(util.urlAtual));
		startActivity(browserIntent);

	}

	/**
	 * Scans every entry of util.ListaBanner for IDBanner "2", ignoring case. A match gets its
	 * bitmap shown, a height of one eighth of the screen (1920 px gives 240 px), and its URL
	 * stored in util.urlAtual. If several entries match, the last one wins. If none match, the
	 * banner and URL are left unchanged.
	 */
	public void atualizabanner() {

		String id = "2";
		System.out.println(id);
		for (int i = 0; i < util.ListaBanner.size(); i++) {
			Banner banner = util.ListaBanner.get(i);
			System.out.println(banner.IDBanner);
			System.out.println(banner.NomeBanner);
			if (banner.IDBanner.equalsIgnoreCase(id)) {
				ivBanner.setImageBitmap(banner.bitmap);
				Display display = getWindowManager().getDefaultDisplay();
				int height = display.getHeight();
				ivBanner.getLayoutParams().height = height / 8;
				util.urlAtual = banner.urlBanner;

			}
		}

	}

	/**
	 * Downloads and decodes the image on the calling thread. BufferedHttpEntity holds the whole
	 * body in memory before it is decoded. A malformed URL, an I/O error or a URI error shows
	 * closebar instead.
	 */
	public static void atualizaPreview(String urlimage, ImageView ivPreview) {

		try {
			URL url = new URL(urlimage);
			HttpGet httpRequest = new HttpGet(url.toURI());
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient
					.execute(httpRequest);
			HttpEntity entity = response.getEntity();
			BufferedHttpEntity b_entity = new BufferedHttpEntity(entity);
			InputStream input = b_entity.getContent();
			final Bitmap bitmap = BitmapFactory.decodeStream(input);
			ivPreview.setImageBitmap(bitmap);

		} catch (MalformedURLException e) {
			ivPreview.setImageResource(R.drawable.closebar);
			e.printStackTrace();
		} catch (IOException e) {
			ivPreview.setImageResource(R.drawable.closebar);
			e.printStackTrace();
		} catch (URISyntaxException e) {
			ivPreview.setImageResource(R.drawable.closebar);
			e.printStackTrace();
		}

	}

	/**
	 * Backed by util.ListaTimes as it is when the adapter is built.
	 */
	public class AdaptadorTimes extends ArrayAdapter<Times> {

		AdaptadorTimes() {
			super(TeamsActivity.this, R.layout.list_row_teams,
					util.ListaTimes);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View view = getLayoutInflater().inflate(R.layout.list_row_teams,
					null);
			Times particip = util.ListaTimes
					.get(position);

			try {
				TextView nomeTime = (TextView) view
						.findViewById(R.id.txtNomeTime);
				nomeTime.setText(particip.getTeam_name());

				final ProgressBar spinner;

				String postThumbnailUrl = particip.getImage();
				ImageView postThumbnailView = (ImageView) view
						.findViewById(R.id.list_image_team);

				spinner = (ProgressBar) view.findViewById(R.id.loading);

				// These three values skip loading, so the row keeps its layout image. A null URL
				// throws here and ends in sair.
				if (postThumbnailUrl.equals("self")
						|| postThumbnailUrl.equals("default")
						|| postThumbnailUrl.equals("nsfw")) {
					// Do nothing
				} else {

					mImageLoader.displayImage(postThumbnailUrl, postThumbnailView,
							options, new ImageLoadingListener() {

								// The row's spinner shows while its image loads. It is hidden on
								// completion, failure or cancel.
								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
									spinner.setVisibility(View.VISIBLE);
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									spinner.setVisibility(View.GONE);
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									spinner.setVisibility(View.GONE);
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
									spinner.setVisibility(View.GONE);
								}
					});
				}

			} catch (Exception erro) {
				System.out
						.println("#######ERRO################################################");
				erro.printStackTrace();

				sair();
			}
			return (view);
		} 
	}
	
}
