/*
 * Implements a player search screen. The button handler hides the keyboard and checks
 * connectivity. It then cleans the typed name with retiraCaracteresEspeciais and, if the result is
 * longer than 3 characters, calls WS_BuscaJogadores.SearchPlayer on a worker thread. The result
 * goes into the shared util.ListaJogadores, which AdaptadorJogadores binds to the ListView on the
 * main thread. Tapping a row opens DetalhesJogadorActivity2 with the player's id, club, crest URL
 * and country as extras. A random banner from util.ListaBanner is shown on create and on resume,
 * and unrecoverable errors go to sair, which ends the process.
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
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.Random;

public class PesquisaActivity extends Activity {
	
	//DECLARA NOSSAS VARIAVEIS
	public ImageView ivBanner = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pesquisa);
	
		final Button btn = (Button) findViewById(R.id.btnBusca);

		final EditText edtNomeJogador = (EditText) findViewById(R.id.edtNomeJogador);

		listJogadores = (ListView) findViewById(R.id.listViewJogores);
		
		// ivBanner must be looked up before atualizabanner runs, because that method writes the
		// chosen bitmap into it; unlike onResume, this call is made without checking connectivity
		// first.
		ivBanner = (ImageView) findViewById(R.id.banner8);
		atualizabanner();
		listJogadores .setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView parent, View v, int position,
					long id) {

				// The spinner is purely timed: the Handler dismisses it 1000 ms later on the main
				// thread, whether or not the details screen has started by then.
				final ProgressDialog progressDialog = ProgressDialog.show(PesquisaActivity.this , "", "Aguarde...");
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setCancelable(false);
				progressDialog.show();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable(){
					public void run() {
					progressDialog.dismiss();
					}
				}, 1000L);
				
				// The row item comes from the adapter backed by util.ListaJogadores; the numeric
				// id is sent as a String extra under "ID", so the receiver must read it as a
				// String.
				Jogadores JOGADOR = (Jogadores) listJogadores.getItemAtPosition(position);
				String ID = String.valueOf(JOGADOR.getId());
			
				Intent it = new Intent(PesquisaActivity.this , DetalhesJogadorActivity2.class);
				 
				  it.putExtra("ID" , ID);
				 it.putExtra("CLUBE" , JOGADOR.getTeam_name());
				 
				 String URL_IMAGEM = JOGADOR.getTeam_url();
							 
				 it.putExtra("URL", URL_IMAGEM);
			 
				 it.putExtra("PAIS", JOGADOR.getCountry_team());
			
				startActivity(it);

				}
				});


		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The keyboard is hidden and the list is cleared before any validation, so a
				// rejected or failed search leaves the list empty.
				InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(edtNomeJogador .getWindowToken(), 0);
				listJogadores.setAdapter(null);	
				// Without a network, AlertMessage is shown instead, and its OK button finishes
				// this activity.
				if(TemConexao()){ 
					
				
				// The empty check uses the raw text, but the length check below uses the cleaned
				// text, e.g. "A.B.C" becomes "ABC" (length 3) and is rejected, while "José"
				// becomes "Jose" (length 4) and is searched.
				if(!edtNomeJogador.getText().toString().equals("")){
					
					String nomeTratado = retiraCaracteresEspeciais(edtNomeJogador.getText().toString());
				
					if(nomeTratado.length() > 3){
						
					final String nomePesquisa = nomeTratado;
					
					final ProgressDialog progressDialog = ProgressDialog.show(PesquisaActivity.this , "", "Aguarde...");
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setCancelable(false);
					progressDialog.show();
					// The request runs on its own thread, since the main thread must not wait on the
					// network; the results are shown on the main thread. The dialog is not
					// cancelable and is dismissed only in the two branches below.
					new Thread(new Runnable(){
						public void run() {
							try {
								// If SearchPlayer throws, the assignment never happens, so the
								// finally block decides using whatever list util.ListaJogadores
								// still holds from an earlier search.
								util.ListaJogadores = WS_BuscaJogadores.SearchPlayer(nomePesquisa);
							} catch (Exception e) {
								System.out.println(e.getMessage());
							} finally {
								//TRATAMENTO PARA EXIBIR A TELA DE ACORDO COM A QUANTIDADE DE JOGADORES
								if (util.ListaJogadores.size() != 0) {
									try {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												System.out.println("Gerar View");
												// The adapter is created here, on the main thread,
												// and captures util.ListaJogadores as it stands
												// after the search.
												adaptador = new AdaptadorJogadores();
												listJogadores .setAdapter(adaptador);
												progressDialog.dismiss();
											}
										});
									} catch (Exception e) {
										System.out.println(e.getMessage());
									}
								} else {
									System.out.println("Não encontrado");
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											progressDialog.dismiss();
											Toast toast = Toast
											.makeText(
											getApplicationContext(),
											"Nenhum jogador encontrado!",
											Toast.LENGTH_SHORT);
											toast.show();
										}
									});
								}
							}
						}
					}).start();
					}else{
						Toast toast = Toast
								.makeText(
										getApplicationContext(),
										"Informe um nome com mais de 3 letras",
										Toast.LENGTH_SHORT);
						toast.show();
					}
					
				}else{

					Toast toast = Toast
							.makeText(
									getApplicationContext(),
									"Digite um nome com mais de três letras",
									Toast.LENGTH_SHORT);
					toast.show();
					
				}	
				
				}else{
				//Não possui acesso a internet
					
					AlertMessage("Não foi possível conectar aos nossos servidores, verifique sua conexão e tente novamente.");
				}
			}});
	}

	public static String retiraCaracteresEspeciais(String stringFonte) {
		return stringFonte.replaceAll("[ÂÀÁÄÃ]", "A").replaceAll("[âãàáä]", "a")
				.replaceAll("[ÊÈÉË]", "E").replaceAll("[êèéë]", "e")
				.replaceAll("[ÎÍÌÏ]", "I").replaceAll("[îíìï]", "i")
				.replaceAll("[ÔÕÒÓÖ]", "O").replaceAll("[ôõòóö]", "o")
				.replaceAll("[ÛÙÚÜ]", "U").replaceAll("[ûúùü]", "u")
				.replaceAll("Ç", "C").replaceAll("ç", "c")
				.replaceAll("[ýÿ]", "y").replaceAll("Ý", "Y")
				.replaceAll("ñ", "n").replaceAll("Ñ", "N")
				.replaceAll("[-+=*&;%$#@!_]", "").replaceAll("['\"]", "")
				.replaceAll("[<>()\\{\\}]", "").replaceAll("['\\\\.,()|/]", "")
				.replaceAll("[^!-\u00ff]{1}[^ -\u00ff]{0,}[^!-\u00ff]{1}|[^!-\u00ff]{1}", " ");
	}
	

	ListView listJogadores;
	AdaptadorJogadores adaptador = null;
	
	/**
	 * Both loader fields are later set from ImageLoader.getInstance(), so they refer to the same
	 * singleton; config and options are built lazily on the first getView call.
	 */
	ImageLoader mImageFotoJogador ;
	ImageLoader mImageLoaderEscudo ;
	ImageLoader mImageEscudoTime = null;
	DisplayImageOptions options ;
	ImageLoaderConfiguration config ;



	/**
	 * Row adapter over util.ListaJogadores; getView reads that shared list directly by position,
	 * so it must not be replaced while this adapter is displayed.
	 */
	public class AdaptadorJogadores extends ArrayAdapter<Jogadores> {
	
	AdaptadorJogadores() {
	super(PesquisaActivity.this, R.layout.list_row_players2, util.ListaJogadores);
	}
	
	
	public View getView(int position, View convertView, ViewGroup parent) {
	
	
	LayoutInflater inflater = getLayoutInflater();
	
	// A new row is inflated on every call and convertView is ignored, so each row's views, flag
	// bitmap and image requests are set up from scratch.
	View view = inflater.inflate(R.layout.list_row_players2, null);
	
	final Jogadores jogador = util.ListaJogadores.get(position);

	try{
	final TextView nomeJogador = (TextView) view.findViewById(R.id.txtNomeJogador);
	nomeJogador.setText(jogador.getName());
	
	final TextView posicao = (TextView) view.findViewById(R.id.txtposicaojog);
	posicao.setText(jogador.getPosition() + ", " + jogador.getAge());
	
	final String postThumbnailUrl = jogador.getImage();

	
	final ImageView postThumbnailView = (ImageView) view.findViewById(R.id.img_Jogador);
	
	///imgTimeJogador

	final String postThumbnailUrlEscudo = jogador.getTeam_url();

	
	final ImageView postThumbnailViewEscudo = (ImageView) view.findViewById(R.id.imgTimeJogador);
	final ProgressBar spinner = (ProgressBar)view.findViewById(R.id.loading);
	
	///img_country
	String StringPais = jogador.getCountry_team();
	
	
	// Only the part of the country before the first "|" is kept, e.g. "Brazil|Italy" gives
	// "Brazil".
	if(StringPais.indexOf("|") >= 0){
	
	String aux1 = StringPais.replace("|", "@");
	String[] aux2 = aux1.split("@");
	StringPais = aux2[0];			
	}
	
	//ALTERA A STRING PARA JOGAR A BANDEIRA!
	StringPais = StringPais.toLowerCase();
	// Builds a drawable resource name from the country: lowercase, with spaces, apostrophes and
	// hyphens turned into underscores and dots dropped, so "St. Lucia" becomes "st_lucia".
	StringPais = StringPais.replace(" ", "_");
	StringPais = StringPais.replace("'", "_");
	StringPais = StringPais.replace(".", "");
	StringPais = StringPais.replace("-", "_");
	
	ImageView ivThumb = (ImageView) view.findViewById(R.id.img_country);
	
	
	// getIdentifier returns 0 when no drawable has that name, and the erro image is then used as
	// the flag.
	int id = getResources().getIdentifier(StringPais, "drawable", getPackageName()); 
	Bitmap bandeira ;
	
	if(id == 0){
	bandeira = BitmapFactory.decodeResource(getResources(),
	R.drawable.erro);

	}else{
	  bandeira = BitmapFactory.decodeResource(getResources(), id);
	}
	ivThumb.setImageBitmap(bandeira);
	
	File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());

	// The disc cache in this config holds at most 1000 files named by hash code; the config only
	// takes effect if the singleton loader has not been initialised yet, because init is skipped
	// once isInited is true.
	if(config == null){
	// Create configuration for ImageLoader
	config = new ImageLoaderConfiguration.Builder(
	getApplicationContext())
	            .discCache(new UnlimitedDiscCache(cacheDir))
	            .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
	            .discCacheSize(50 * 1024 * 1024) // 50 Mb                
	            .discCacheFileCount(1000)
	            .build();
	}

	// Shared by the photo and the crest: closebar is shown for an empty URI or a failure, images
	// are cached on disc, decoded as RGB_565 and faded in over 300 ms.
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
	
	mImageEscudoTime = ImageLoader.getInstance();
	if(!mImageEscudoTime.isInited()){
	mImageEscudoTime.init(config);}
	
	
	// indexOf > 0 means the marker must appear after the first character. A match shows the local
	// user drawable as a square of 1/18 of the screen height, e.g. 1920 px gives 106 px.
	if( postThumbnailUrl.indexOf("somebody.jpg") > 0 ) { 
		
		Display display = getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		postThumbnailView .getLayoutParams().height = height/18;
		postThumbnailView .getLayoutParams().width= height/18;
		
		postThumbnailView .setImageResource(R.drawable.user); 
		
	}else{
	// The values "self", "default" and "nsfw" skip loading entirely, leaving the photo view as
	// inflated.
	if (!postThumbnailUrl .equals("self") && !postThumbnailUrl .equals("default") && !postThumbnailUrl .equals("nsfw")) 
	{ 
	

		mImageFotoJogador.displayImage(postThumbnailUrl, postThumbnailView, options,
		new ImageLoadingListener() {          
		     @Override          
		     public void onLoadingStarted(String arg0, View arg1) {          
		     }            
		     @Override          
		    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {      
		    	 System.out.println("FALHA");
		    	 postThumbnailView.setImageResource(R.drawable.iconedefault);
		    }           
		   
		    @Override          
		    public void onLoadingCancelled(String arg0, View arg1) {          
		    }         
		    @Override
		    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		    	 // The loaded photo gets the same 1/18 sizing as the placeholder, so rows keep a
		    	 // consistent height.
		    	 Display display = getWindowManager().getDefaultDisplay();
				 int height = display.getHeight();
				 postThumbnailView .getLayoutParams().height = height/18;
				 postThumbnailView .getLayoutParams().width= height/18;
				
				
		    }
		    });
	 } 
	}

		// Crest loading shows the spinner on start and hides it on failure or completion; the
		// crest is sized to 1/40 of the screen height, e.g. 1920 px gives 48 px.
		if(!postThumbnailUrlEscudo.equals("self") && !postThumbnailUrlEscudo .equals("default") && !postThumbnailUrlEscudo .equals("nsfw")){
			
			//ESCUDOS
			mImageEscudoTime.displayImage(postThumbnailUrlEscudo, postThumbnailViewEscudo, options,
			new ImageLoadingListener() {          
			     @Override          
			     public void onLoadingStarted(String arg0, View arg1) {  
			    	spinner.setVisibility(View.VISIBLE);
			     }           
			     @Override          
			    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {      
			    	 System.out.println("FALHA");
			    	 postThumbnailViewEscudo.setImageResource(R.drawable.iconedefault);
			    	 spinner.setVisibility(View.GONE);
			    }           
			   
			    @Override          
			    public void onLoadingCancelled(String arg0, View arg1) {          
			    }         
			    @Override
			    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
			    	 Display display = getWindowManager().getDefaultDisplay();
					 int height = display.getHeight();
					 postThumbnailViewEscudo .getLayoutParams().height = height/40;
					 postThumbnailViewEscudo .getLayoutParams().width= height/40;
					 spinner.setVisibility(View.GONE);
			    }
			    });

		}	
		
}catch (Exception erro){
	// Any exception while binding a row opens sair, which ends the app when OK is pressed; the
	// partly filled row is still returned below.
	System.out.println("#######ERRO################################################");
	erro.printStackTrace();
	sair();
	}
	 return(view); 
	}
	}

	/**
	 * Shows a non-cancelable message whose OK button finishes this activity.
	 */
	public void AlertMessage(String msg){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg)
		       .setCancelable(false)
		       .setNeutralButton("OK", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   PesquisaActivity.this.finish();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();
		return;
	}

	public static boolean concluido = false;
	
	@Override
	protected void onResume() {
	// The banner is only refreshed when connected; on the first start with a network, onCreate and
	// onResume both pick one, so the second pick replaces the first.
	if(TemConexao()){
		atualizabanner();
		}
	 super.onResume();
	}

	/**
	 * Returns true only when an active network exists, is available and is connected. If the check
	 * throws, the sair dialog is shown and false is returned.
	 */
	public boolean TemConexao(){
	  
	boolean lblnRet = false;  
	 try
	 {
	    ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	       if(connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isAvailable() && connectivity.getActiveNetworkInfo().isConnected() )
	        { 
	        lblnRet = true; 
	        }
	 }  
	  catch (Exception e) 
	  { 
	  sair();
	  Log.d("erro", e.getMessage());
	  }

	  return lblnRet;   
	}
	
	public void atualizabanner(){
		
		Random idrandomico = new Random();
		// Draws an id from 1 to the number of banners; nextInt throws if util.ListaBanner is empty.
		int ID = idrandomico.nextInt(util.ListaBanner.size()) + 1;
		
		String id = String.valueOf(ID);
		
		// Every banner is scanned, and a banner is shown if its IDBanner equals the drawn number
		// as text, e.g. with 3 banners only IDs "1", "2" or "3" can match. If none match, ivBanner
		// and util.urlAtual keep their previous values.
		for(int i = 0; i < (util.ListaBanner.size()); i++){
			
			Banner banner = util.ListaBanner.get(i);
		
			
			System.out.println(banner.IDBanner);
			System.out.println(banner.NomeBanner);
			
			if(banner.IDBanner.equalsIgnoreCase(id)){
				
				ivBanner.setImageBitmap(banner.bitmap);
				Display display = getWindowManager().getDefaultDisplay();
				int height = display.getHeight();
				// The banner height is set to 1/8 of the screen height, e.g. 1920 px gives 240 px.
				ivBanner.getLayoutParams().height = height/8;
				
				// util.urlAtual records the URL of the banner now shown, for use outside this
				// class.
				util.urlAtual =  banner.urlBanner;
			}
		}
	}

	/**
	 * Shows a non-cancelable error message. OK finishes the activity, clears the current thread's
	 * interrupt flag with Thread.interrupted, and then calls System.exit(0), ending the whole
	 * process.
	 */
	public void sair(){
	//EXIBE MENSAGEM DE ERRO E FINALIZA O APP
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setMessage("Desculpe!! Houve um erro! Vamos trabalhar para resolver isso!")
	      .setCancelable(false)
	      .setNeutralButton("OK", new DialogInterface.OnClickListener() {
	          public void onClick(DialogInterface dialog, int id) {
	               PesquisaActivity.this.finish();
	               Thread.interrupted();
	               System.exit(0);
	          }
	      });
	AlertDialog alert = builder.create();
	alert.show();
	return;
	}	
}
