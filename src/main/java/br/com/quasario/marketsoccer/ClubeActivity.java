/*
 * Shows one club's screen: names, coach, last and next match, crest and a list of players with
 * photos and flags. When a network is available, onCreate fills the banner from util.ListaBanner,
 * then a background thread fetches the cast and posts preencher to the main thread. preencher
 * reads the match and coach data from the launching Intent, binds the list through
 * AdaptadorJogadores and loads the crest and coach photo through the shared ImageLoader. The cast
 * reaches the adapter through the static util.ListaJogadores, and the crest URL saved in urlEscudo
 * is passed on when a row opens DetalhesJogadorActivity2. Errors while filling the screen end in
 * sair(), which exits the process.
 */
package br.com.quasario.marketsoccer;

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
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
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
import java.util.List;

public class ClubeActivity extends Activity{

	/**
	 * Banner image view; atualizabanner sets its bitmap and height.
	 */
	public ImageView ivBanner;
	/**
	 * All three end up holding the same ImageLoader.getInstance() singleton, which is initialised
	 * only when it is not yet inited.
	 */
	ImageLoader mImageFotoTecnico = null, mImageFotoJogador, mImageLoaderEscudo;
	/**
	 * Built on first use by preencher or getView, whichever reaches it first; preencher normally
	 * runs first, since rows are drawn only after it returns.
	 */
	DisplayImageOptions options;
	/**
	 * Written by the background thread just before preencher is posted; preencher then copies it
	 * into util.ListaJogadores.
	 */
	List<Jogadores> elenco;
	/**
	 * ImageLoader.init runs only while the singleton is not yet inited, so only the first
	 * configuration to reach it takes effect for the process.
	 */
	ImageLoaderConfiguration config;
	AdaptadorJogadores adaptador = null;
	/**
	 * Empty until preencher stores the crest URL from WS_Times; sent as the "URL" extra when a
	 * player row is opened.
	 */
	String urlEscudo ="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clube);

		ivBanner = (ImageView)findViewById(R.id.banner2);

		// Without a connection only the layout is shown: no banner, no spinner, no list.
		if(TemConexao()){ 
			atualizabanner();

			// Non-cancelable spinner that only the end of preencher's try block dismisses; on the
			// error path it stays up behind sair's dialog.
			final ProgressDialog progress = ProgressDialog.show(ClubeActivity.this, "", "Carregando…");
			final ListView listJogadores = (ListView) findViewById(R.id.listJogadores);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setCancelable(false);
			progress.show();
			// Created on the main thread, so runnables posted to it from the worker thread run on
			// the main thread and may touch views.
			final Handler handler = new Handler();
			// Runs on the main thread once the thread below has fetched the cast. Any exception
			// in the block ends in sair(), which exits the process.
			final Runnable preencher = new Runnable() {
				public void run() {

					try{

						// ULTIMO_JOGO, PROXIMO_JOGO and TECNICO_FOTO must be present: a null one
						// throws at replace or indexOf below and leads to sair().
						Intent it = getIntent();
						String ID = it.getStringExtra("ID");
						final String nomeCompleto = it.getStringExtra("NOME_COMPLETO");
						final String nome= it.getStringExtra("NOME");
						String ultimoJogo = it.getStringExtra("ULTIMO_JOGO");
						String proximoJogo = it.getStringExtra("PROXIMO_JOGO");
						String tecnico = it.getStringExtra("TECNICO");
						final String tecnicoUrl = it.getStringExtra("TECNICO_FOTO");

						TextView txtNomeTecnico = (TextView)findViewById(R.id.txtTecnico);
						txtNomeTecnico.setText(tecnico);

						// The adapter reads the static list rather than elenco, so it has to be
						// set before the adapter is built.
						util.ListaJogadores = elenco;
						adaptador = new AdaptadorJogadores();
						listJogadores.setAdapter(adaptador);

						listJogadores.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
								// The spinner is dismissed after a fixed one second by a delayed
								// post, whether or not the next activity has opened by then.
								final ProgressDialog progress = ProgressDialog.show(ClubeActivity.this, "", "Aguarde...");
								progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								progress.setCancelable(false);
								progress.show();
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									public void run() {
										progress.dismiss();
									}
								}, 1 * 1000);
								// The row's Jogadores supplies the ID and nationality; the club
								// name and crest URL come from this screen.
								Jogadores JOGADOR = (Jogadores) listJogadores.getItemAtPosition(position);
								String ID = String.valueOf(JOGADOR.getId());
								Intent it = new Intent(ClubeActivity.this, DetalhesJogadorActivity2.class);
								it.putExtra("ID", ID);
								it.putExtra("CLUBE", nome);
								it.putExtra("URL", urlEscudo);
								it.putExtra("PAIS", JOGADOR.getNacionality());
								startActivity(it);
							}
						});

						TextView txtUltimoJogo = (TextView)findViewById(R.id.txtUltimoJogo);
						TextView txtProximoJogo = (TextView)findViewById(R.id.txtProximoJogo);
						TextView txtDataProximoJogo = (TextView)findViewById(R.id.txtDataJogo);

						System.out.println(ultimoJogo);
						System.out.println(proximoJogo);

						// Both '|' and '@' act as separators. A last game "X|Y|Z" splits into
						// three parts and is shown as "X Z Y"; any other part count shows "-".
						ultimoJogo = ultimoJogo.replace("|", "@");
						proximoJogo = proximoJogo.replace("|", "@");
						String []ultimo = ultimoJogo.split("@");
						String []proximo = proximoJogo.split("@");

						if(ultimo.length == 3){
							txtUltimoJogo.setText(ultimo[0]+" "+ultimo[2]+" "+ultimo[1]);
						}else txtUltimoJogo.setText("-");

						// A next game "X|Y|Z" shows "X x Y" with Z in the date view; otherwise "-"
						// is shown and the date view keeps its layout text.
						if(proximo.length == 3){
							txtProximoJogo.setText(proximo[0]+" x "+ proximo[1]);
							txtDataProximoJogo.setText(proximo[2]);
						}else txtProximoJogo.setText("-");

						// Team details are looked up by the Intent's ID; only the image URL is
						// used, as the crest.
						Times time = WS_Times.DetalhaTime(ID);

						TextView txtnome = (TextView)findViewById(R.id.txtNomeTime);
						txtnome.setText(nome);

						TextView txtnomeCompleto = (TextView)findViewById(R.id.txtNomeCompleto);
						txtnomeCompleto.setText(nomeCompleto);

						final ImageView postThumbnailViewEscudo = (ImageView)findViewById(R.id.imgEscudo);
						final ImageView postThumbnailViewTecnico = (ImageView)findViewById(R.id.imgFotoTecnico);

						final String postThumbnailUrl = time.getImage();
						urlEscudo = postThumbnailUrl;
						
						File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());
						if(config == null){
							config = new ImageLoaderConfiguration.Builder(getApplicationContext())
							.discCache(new UnlimitedDiscCache(cacheDir))
							.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
							.discCacheSize(50 * 1024 * 1024)
							.discCacheFileCount(100)
							.build();
						}

						// RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4; closebar is
						// shown for an empty URI or a failed load, and images fade in over 300 ms.
						if(options == null){
							options = new DisplayImageOptions.Builder()
							.showImageForEmptyUri(R.drawable.closebar)
							.showImageOnFail(R.drawable.closebar)
							.resetViewBeforeLoading(true)
							.cacheOnDisc(true)
							.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.displayer(new FadeInBitmapDisplayer(300))
							.build();
						}

						mImageLoaderEscudo = ImageLoader.getInstance();
						if(!mImageLoaderEscudo.isInited()){
							mImageLoaderEscudo.init(config);
						}
						mImageFotoTecnico = ImageLoader.getInstance();
						if(!mImageFotoTecnico.isInited()){
							mImageFotoTecnico.init(config);
						}
						// On failure the crest is replaced with iconedefault. On success it is
						// made square at a fourteenth of the display height, e.g. 1120 px gives 80
						// px.
						mImageLoaderEscudo.displayImage(postThumbnailUrl, postThumbnailViewEscudo, options, new ImageLoadingListener() 
						{
							@Override
							public void onLoadingStarted(String arg0, View arg1) {
								System.out.println("*Iniciando Download= "+ postThumbnailUrl);
							}

							@Override
							public void onLoadingFailed(String arg0, View arg1,FailReason arg2) {
								System.out.println("FALHA" );
								postThumbnailViewEscudo.setImageResource(R.drawable.iconedefault);
							}

							@Override
							public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

								Display display = getWindowManager().getDefaultDisplay();
								int height = display.getHeight();

								postThumbnailViewEscudo.getLayoutParams().height = height/14;
								postThumbnailViewEscudo.getLayoutParams().width = height/14;
							}

							@Override
							public void onLoadingCancelled(String arg0, View arg1) {
							}
						});//FIM ESCUDO


						// placeholder photo: show the local user icon instead
						if(tecnicoUrl.indexOf("somebody.jpg") <= 0){
							// indexOf gives -1 when the name is absent and 0 when the URL starts
							// with it, and both cases take this download branch; only a later
							// match uses the local icon.
							mImageFotoTecnico.displayImage(tecnicoUrl, postThumbnailViewTecnico, options, new ImageLoadingListener() 
							{
								@Override
								public void onLoadingStarted(String arg0, View arg1) {
									System.out.println("*Iniciando Download= "+ postThumbnailUrl);
								}

								@Override
								public void onLoadingFailed(String arg0, View arg1,FailReason arg2) {
									System.out.println("FALHA" );
									postThumbnailViewTecnico.setImageResource(R.drawable.iconedefault);

								}

								@Override
								public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

									// Coach photo is sized to a twentieth of the display height,
									// e.g. 1200 px gives 60 px.
									Display display = getWindowManager().getDefaultDisplay();
									int height = display.getHeight();
									postThumbnailViewTecnico.getLayoutParams().height = height/20;
									postThumbnailViewTecnico.getLayoutParams().width = height/20;

								}

								@Override
								public void onLoadingCancelled(String arg0, View arg1) {
								}
							});
						}else{
							// Same size as a loaded photo, so the placeholder takes the same
							// space.
							Display display = getWindowManager().getDefaultDisplay();
							int height = display.getHeight();
							postThumbnailViewTecnico.getLayoutParams().height = height/20;
							postThumbnailViewTecnico.getLayoutParams().width = height/20;
							postThumbnailViewTecnico.setImageResource(R.drawable.user);
						}

						progress.dismiss();
					}catch (Exception e) {
						// String.valueOf turns a null message into "null", so this logging itself
						// cannot throw.
						Log.e("ERROR", String.valueOf(e.getMessage()));
						System.out.println("%%%%%%%%%%%%%%%%%%%%%%%ERRO");
						sair();
					}
				}
			};
			// The web service is called on its own thread, since the main thread must not wait on
			// the network.
			new Thread(new Runnable() {
				public void run() {
					// Runs off the main thread, and elenco is assigned before the post, so
					// preencher reads the fetched list. An exception here is not caught: preencher
					// is never posted and the spinner stays.
					elenco = WS_Jogadores.ListCastTeam(getIntent().getStringExtra("ID"));
					handler.post(preencher);
				}
			}).start();
		}
	}//FIM DO ON CREATE

	/**
	 * Non-cancelable dialog whose OK finishes this activity and then ends the whole process with
	 * System.exit(0). Thread.interrupted() only clears the main thread's interrupt flag.
	 */
	public void sair(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Desculpe!! Houve um erro! Vamos trabalhar para resolver isso!")
		.setCancelable(false)
		.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				ClubeActivity.this.finish();
				Thread.interrupted();
				System.exit(0);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Same dialog as sair(), but OK only finishes this activity.
	 */
	public void AlertMessage(String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg)
		.setCancelable(false)
		.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				ClubeActivity.this.finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}


	/**
	 * True only when an active network exists and reports both available and connected. On an
	 * exception it shows sair's dialog and returns false.
	 */
	public boolean TemConexao() {
		boolean lblnRet = false;
		try
		{
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
					&& cm.getActiveNetworkInfo().isConnected()){
				lblnRet = true;
			}else{
				lblnRet = false;
			}
		}
		catch(Exception e){sair();Log.d("erro",e.getMessage());}
		return lblnRet;
	}

	/**
	 * Backed by the static util.ListaJogadores in both the constructor and getView, so that list
	 * must stay the same while the list view shows it.
	 */
	public class AdaptadorJogadores extends ArrayAdapter<Jogadores>{

		AdaptadorJogadores(){
			super(ClubeActivity.this, R.layout.list_row_players, util.ListaJogadores);
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{
			LayoutInflater inflater = getLayoutInflater();
			// A new row is inflated on each call and convertView is ignored, so nothing carries
			// over from a recycled row.
			final View view = inflater.inflate(R.layout.list_row_players, null);

			Jogadores jogador = util.ListaJogadores.get(position);
			try{

				TextView nomeJogador = (TextView) view.findViewById(R.id.txtNomeJogador);
				nomeJogador.setText(jogador.getName());

				TextView posicao = (TextView) view.findViewById(R.id.txtposicaojog);
				posicao.setText(jogador.getPosition());

				TextView numero = (TextView) view.findViewById(R.id.txtNumJogador);
				numero.setText(jogador.getShirt_number());

				final String postThumbnailUrl = jogador.getImage();

				final ImageView postThumbnailView = (ImageView)
						view.findViewById(R.id.img_Jogador);

				final ProgressBar spinner = (ProgressBar)view.findViewById(R.id.loading);

				//pais
				String StringPais = jogador.getNacionality();
				System.out.println(StringPais);
				// Keeps only the text before the first '|' or '@'. The name is then turned into a
				// drawable name: "Costa Rica|X" becomes "Costa Rica", then "costa_rica".
				if(StringPais.indexOf("|") >= 0){
					String aux1 = StringPais.replace("|", "@");
					String[] aux = aux1.split("@");
					StringPais = aux[0];
				}

				StringPais = StringPais.toLowerCase();
				StringPais = StringPais.replace(" ", "_");
				StringPais = StringPais.replace("'", "_");
				StringPais = StringPais.replace(".", "");
				StringPais = StringPais.replace("-", "_");

				ImageView ivThumb = (ImageView) view.findViewById(R.id.img_country);
				// getIdentifier returns 0 when no drawable has that name, and then the erro
				// drawable is shown.
				int id = getResources().getIdentifier(StringPais, "drawable", getPackageName()); 
				Bitmap bandeira;
				if (id == 0){
					bandeira = BitmapFactory.decodeResource(getResources(),R.drawable.erro);
				}else bandeira = BitmapFactory.decodeResource(getResources(),id);

				ivThumb.setImageBitmap(bandeira);

				File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());
				if(config == null){
					config = new ImageLoaderConfiguration.Builder(getApplicationContext())
					.discCache(new UnlimitedDiscCache(cacheDir))
					.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
					.discCacheSize(50 * 1024 * 1024)
					.discCacheFileCount(1000)
					.build();
				}

				// Unlike preencher's options there is no EXACTLY_STRETCHED scale type; these apply
				// only if this builds the options first.
				if(options == null){
					options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.closebar)
					.showImageOnFail(R.drawable.closebar)
					.resetViewBeforeLoading(true)
					.cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new FadeInBitmapDisplayer(300))
					.build();
				}

				mImageFotoJogador = ImageLoader.getInstance();
				if(!mImageFotoJogador.isInited()){
					mImageFotoJogador.init(config);
				}
				// Same placeholder rule as the coach photo. The values "self", "default" and
				// "nsfw" skip the download, leaving the image and spinner as the layout inflated
				// them.
				if(postThumbnailUrl.indexOf("somebody.jpg") <= 0){
					if(!postThumbnailUrl.equals("self")
							&& !postThumbnailUrl.equals("default")
							&& !postThumbnailUrl.equals("nsfw"))
						mImageFotoJogador.displayImage(postThumbnailUrl, postThumbnailView, options, new ImageLoadingListener() 
						{
							// The spinner is shown while loading and hidden on failure or
							// completion, but not on cancellation.
							@Override
							public void onLoadingStarted(String arg0, View arg1) {
								spinner.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingFailed(String arg0, View arg1,FailReason arg2) {
								System.out.println("FALHA" );
								postThumbnailView.setImageResource(R.drawable.iconedefault);
								spinner.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
								spinner.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingCancelled(String arg0, View arg1) {
							}
						});
				}else{
					spinner.setVisibility(View.GONE);
					Display display = getWindowManager().getDefaultDisplay();
					int height = display.getHeight();
					postThumbnailView.getLayoutParams().height = height/20;
					postThumbnailView.getLayoutParams().width = height/20;
					postThumbnailView.setImageResource(R.drawable.user);
				}
			}catch (Exception erro) {
				System.out.println("#######ERRO################################################");
				erro.printStackTrace();
				sair();
			}

			return(view);
		}
	}//FIM DO ADAPTADOR

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume");
		if(TemConexao())atualizabanner();
		if(util.ListaJogadores==null){
			Intent it = new Intent(ClubeActivity.this,MainActivity.class);
			startActivity(it);
		}
	}

	@Override
	protected void onRestart() {
		System.out.println("onRestart");
		super.onRestart();
	}

	@Override
	protected void onPause() {
		System.out.println("onPause");
		super.onPause();
	}

	@Override
	protected void onStart() {
		System.out.println("onStart");
		super.onStart();
	}

	/**
	 * Behaves like the back key.
	 */
	public void voltar(View v){
		super.onBackPressed();
	}

	public void abrebanner(View v){
		// util.urlAtual is whatever the last atualizabanner match stored; it is opened with
		// ACTION_VIEW.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(util.urlAtual));
		startActivity(browserIntent);
	}

	/**
	 * Scans the whole list without stopping, so the last banner whose ID equals "3" (ignoring
	 * case) wins. If none matches, ivBanner and util.urlAtual are left unchanged. Each IDBanner
	 * must be non-null.
	 */
	public void atualizabanner(){
		// this screen shows the banner with ID 3
		String id="3";

		for(int contador=0; contador<util.ListaBanner.size(); contador++)
		{
			Banner banner = util.ListaBanner.get(contador);
			System.out.println(banner.IDBanner);
			System.out.println(banner.NomeBanner);
			if(banner.IDBanner.equalsIgnoreCase(id)){
				ivBanner.setImageBitmap(banner.bitmap);
				Display display = getWindowManager().getDefaultDisplay();
				int height = display.getHeight();
				// Banner height is an eighth of the display height, e.g. 1280 px gives 160 px.
				ivBanner.getLayoutParams().height = height/8;
				util.urlAtual = banner.urlBanner;
			}
		}
	}
}
