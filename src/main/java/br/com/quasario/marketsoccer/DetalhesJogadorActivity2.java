/*
 * Shows one football player's details, but only when a network connection is present. onCreate
 * refreshes banner "4", fetches the player for the "ID" extra through WS_Jogadores.DetalhaJogador,
 * splits several packed strings, picks a flag drawable and loads the photo and club crest through
 * the shared ImageLoader singleton. It then fills the text views and builds the history table. Any
 * exception in that flow ends in sair, which closes the app. onResume refreshes the banner again,
 * and abrebanner opens whatever URL the last banner refresh stored in util.urlAtual.
 */
package br.com.quasario.marketsoccer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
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

public class DetalhesJogadorActivity2 extends Activity {

	/**
	 * Static so atualizabanner can reach it; it is assigned in onCreate before any atualizabanner
	 * call, including the one from onResume, which Android runs after onCreate.
	 */
	public static ImageView ivBanner;
	/**
	 * Built once per activity instance in onCreate. It only takes effect if the ImageLoader
	 * singleton was not yet initialized when this screen opened.
	 */
	ImageLoaderConfiguration config;
	/**
	 * Refers to the same ImageLoader singleton as mImageLoaderFoto, since both come from
	 * ImageLoader.getInstance().
	 */
	ImageLoader imgEscudoHistorico;
	DisplayImageOptions options;
	ImageLoader mImageLoaderFoto;
	ImageLoader imgEscudoMain=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_detalhes_jogador);
		// Must be set before atualizabanner runs below, which writes the banner bitmap and height
		// into it.
		ivBanner=(ImageView)findViewById(R.id.banner3);		
		// Without a connection none of the block below runs and the layout keeps its default
		// contents; TemConexao may itself call sair if the check throws.
		boolean temconexao=TemConexao();		
				try{
				if(temconexao==true){
					atualizabanner();									  
					Intent it=getIntent();
					String ID=it.getStringExtra("ID");
					String URLESCUDO =it.getStringExtra("URL");
					String paisbandeira = "";
					ImageView ivThumb = (ImageView)findViewById(R.id.imgPais);
					//construtor carregamento dos dados do jogador
					Jogadores JOGADOR=WS_Jogadores.DetalhaJogador(ID);			
					String nome = JOGADOR.getName();
					String nomeCompleto = JOGADOR.getName_complete();
					String dtNascimento =JOGADOR.getDate_of_birth();
					String cidadeOrigem =JOGADOR.getPlace_of_birth();
					String idade =JOGADOR.getAge();
					String altura =JOGADOR.getHeight();
					String nacionalidadeEPassaporte =JOGADOR.getNacionality();
					String numero=JOGADOR.getShirt_number();
					String posicao =JOGADOR.getPosition();
					String peDoChute=JOGADOR.getFoot();
					String valorMercado =JOGADOR.getMarket_value();
					String agente =JOGADOR.getAgent();
					String contrato  =JOGADOR.getContract();
					String contratoEmprestimo =JOGADOR.getContract_loan();
					String ultimaConvocacao =JOGADOR.getInternational_game();
					String historico=JOGADOR.getHistory();
					String StringPais =JOGADOR.getNacionality();
					String passaPorte ="-";
					String selecao = "-";
					// The captain badge becomes visible only for the text "true" in any letter
					// case; any other value leaves the layout's default visibility.
					if (JOGADOR.getCaptain().equalsIgnoreCase("true")) { 
						ImageView imgcap = (ImageView)findViewById(R.id.imgCaptaindet);
						imgcap.setVisibility(View.VISIBLE);
					}
					// String.split takes a regex, and a bare "|" would split between every
					// character, so the separator is swapped for "@" first. For example,
					// "Brazil|Italy" gives nationality "Brazil" and passport "Italy", translated
					// when util.linguagem is "PT".
					nacionalidadeEPassaporte=nacionalidadeEPassaporte.replace("|", "@");				
					String splinacio[] = nacionalidadeEPassaporte.split("@");
					if(splinacio.length==2){
						if (util.linguagem.equalsIgnoreCase("PT")) {
							nacionalidadeEPassaporte = MainActivity.TradutorParaPortugues(splinacio[0]);
							// The flag name always comes from the untranslated first piece, so
							// flag drawables are named after the source text.
							paisbandeira =splinacio[0] ;
							passaPorte = MainActivity.TradutorParaPortugues(splinacio[1]);
						} else {								
							nacionalidadeEPassaporte =splinacio[0];
							paisbandeira =splinacio[0];
							passaPorte = splinacio[1];
						}
					}else{
						if (util.linguagem.equalsIgnoreCase("PT")) {
							nacionalidadeEPassaporte =MainActivity.TradutorParaPortugues(splinacio[0]);
							paisbandeira =splinacio[0] ;
						} else{
							nacionalidadeEPassaporte =splinacio[0];
							paisbandeira =splinacio[0];
						}
					}


					// Builds a drawable name from the country. For example, "St. Kitts" becomes
					// "st._kitts" after the space rule and then "st_kitts" once the dot is
					// removed.
					paisbandeira = paisbandeira.toLowerCase();			
					paisbandeira =paisbandeira.replace(" ", "_");			
					paisbandeira =paisbandeira.replace("'", "_");
					paisbandeira =paisbandeira.replace(".", "");
					paisbandeira =paisbandeira.replace("-", "_");			

					int id=getResources().getIdentifier(paisbandeira, "drawable", getPackageName());						
					Bitmap bandeira;
					// getIdentifier returns 0 when no drawable has that name, so the erro image is
					// shown instead.
					if (id==0) {
						bandeira = BitmapFactory.decodeResource(getResources(), R.drawable.erro);						
					} else {								
						bandeira = BitmapFactory.decodeResource(getResources(), id);
					}

					ivThumb.setImageBitmap(bandeira);
					// Splits on the literal text "for"; "2012 for Brazil" gives call-up "2012 "
					// and squad " Brazil", spaces kept. Any other piece count keeps the whole text
					// and squad "-".
					String split[]=ultimaConvocacao.split("for");	
					if (split.length==2) {
						ultimaConvocacao =split[0];
						selecao =split[1];
					}
					// "2018 with Santos" gives contract "2018 " and club " Santos". Otherwise the
					// club comes from the "CLUBE" extra.
					String split2[]=contrato.split("with");
					String clube ="";
					if(split2.length ==2 ){
						contrato =split2[0];
						clube =split2[1];
					}else{
						clube =it.getStringExtra("CLUBE");
					}
					String spli2[]=contratoEmprestimo.split("is");
					if(spli2.length ==2 ){
						// Keeps the first nine characters of the text before "is". If that piece
						// is shorter, substring throws and the catch calls sair.
						contratoEmprestimo =spli2[0].substring(0, 9);
					}

					//verifica se tem mais de um passaporte
					if (StringPais.indexOf("|")>=0) {
						String aux1 = StringPais.replace("|", "@");
						String aux[] = aux1.split("@");							
						passaPorte =aux[1]; 
					}

					final ImageView postThumbnailViewEscudo= (ImageView) findViewById(R.id.imgFotoJogador);
					// The disk cache sits in the app's cache directory, with file names from URL
					// hash codes.
					File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());
					if (config==null) {
						config= new ImageLoaderConfiguration.Builder(getApplicationContext())	
						.discCache(new UnlimitedDiscCache(cacheDir))
						.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
						.discCacheSize(50*1024*1024)
						.discCacheFileCount(100).build();			
					}
					if(options==null){
						options=new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.closebar)
						.showImageOnFail(R.drawable.closebar)
						.resetViewBeforeLoading(true)
						.cacheOnDisc(true)
						.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.displayer(new FadeInBitmapDisplayer(300))
						.build();

					}
					mImageLoaderFoto=ImageLoader.getInstance();
					// init is skipped when another screen already initialized the singleton, so
					// the config built here is ignored in that case.
					if (!mImageLoaderFoto.isInited()) {
						mImageLoaderFoto.init(config);	
					}	
					// Same singleton as mImageLoaderFoto, so this check finds it already
					// initialized.
					imgEscudoHistorico=ImageLoader.getInstance();
					if (!imgEscudoHistorico.isInited()) {
						imgEscudoHistorico.init(config);	
					}	

					final  String postThumbnailUrl =JOGADOR.getImage();
					// indexOf returns -1 when "somebody.jpg" is absent, so the photo loads. When
					// the name appears after the first character, the default user image is shown
					// without a download.
					if (postThumbnailUrl.indexOf("somebody.jpg")<=0) {

						mImageLoaderFoto.displayImage(postThumbnailUrl,postThumbnailViewEscudo,options,new ImageLoadingListener() {



							@Override
							public void onLoadingCancelled(String str, View arg1) {
							}
							@Override
							public void onLoadingComplete(String str, View arg1, Bitmap bitmap) {	
							}
							@Override
							public void onLoadingFailed(String str, View arg1,FailReason arg2) {
								System.out.println("FALHA");
								// Replaces the closebar failure image that options would otherwise
								// show with the user image.
								postThumbnailViewEscudo.setImageResource(R.drawable.user);
							}
							@Override
							public void onLoadingStarted(String str, View arg1) {
								System.out.println("*Iniciando Download= "+postThumbnailUrl);
							}	

						});
					} else {
						postThumbnailViewEscudo.setImageResource(R.drawable.user);
					}	

					final String postThumbnailUrlEscudo = URLESCUDO;
					///////CARREGA ESCUDO DO CLUBE
					final ImageView imgescudomain= (ImageView) findViewById(R.id.imgEscudoMini);					
					
					// The crest URL is the "URL" extra and uses the same options, so an empty URI
					// shows closebar.
					mImageLoaderFoto.displayImage(postThumbnailUrlEscudo,imgescudomain,options,new ImageLoadingListener() {						

						@Override
						public void onLoadingCancelled(String str, View arg1) {
						}
						@Override
						public void onLoadingComplete(String str, View arg1, Bitmap bitmap) {
							System.out.println("Donwload Completo = "+postThumbnailUrl);
							Display display = getWindowManager().getDefaultDisplay();
							int height = display.getHeight();							
							// Sizes the crest as a square of one fifteenth of the screen height;
							// on a 1920-pixel-high display that is 128 pixels per side.
							imgescudomain.getLayoutParams().height=height/15;
							imgescudomain.getLayoutParams().width=height/15;	

						}

						@Override
						public void onLoadingFailed(String str, View arg1,FailReason arg2) {
							System.out.println("FALHA");
							imgescudomain.setImageResource(R.drawable.iconedefault);
						}
						@Override
						public void onLoadingStarted(String str, View arg1) {
							System.out.println("*Iniciando Download= "+postThumbnailUrl);
						}	

					});
					/// FIM DO CARREGA ESCUDO


					TextView txtNome=(TextView)findViewById(R.id.lblNomeJogador);
					TextView txtnomeCompleto=(TextView)findViewById(R.id.lblNomeJogadorCompleto);
					TextView txtdeNascimento=(TextView)findViewById(R.id.txtDataNascimento);
					TextView txtCidadeOrigem=(TextView)findViewById(R.id.txtCidadeOrigem);
					TextView txtIdade=(TextView)findViewById(R.id.txtIdade);
					TextView txtAltura=(TextView)findViewById(R.id.txtAltura);
					TextView txtNacionalidade=(TextView)findViewById(R.id.txtNacionalidade);
					TextView txtPassaport=(TextView)findViewById(R.id.txtPassaporte);
					TextView txtNumero=(TextView)findViewById(R.id.txtNumero);
					TextView txtPosicao=(TextView)findViewById(R.id.txtPosicao);
					TextView txtPeDoChute=(TextView)findViewById(R.id.txtPedoChute);
					TextView txtValorMercado =(TextView)findViewById(R.id.txtValordeMercado);
					TextView txtAgente =(TextView)findViewById(R.id.txtAgente);
					TextView txtContrato =(TextView)findViewById(R.id.txtContratoEmVigor);
					TextView txtSelecao=(TextView)findViewById(R.id.txtSelecao);
					TextView txtContratoEmprestimo =(TextView)findViewById(R.id.txtContratoEmprestimo);
					TextView txtultimaConvocacao  =(TextView)findViewById(R.id.ultimaConvocacao);
					TextView txtClube =(TextView)findViewById(R.id.txtClube);

					txtNome.setText(nome);
					txtnomeCompleto.setText(nomeCompleto);
					txtdeNascimento.setText(dtNascimento);
					txtCidadeOrigem.setText(cidadeOrigem);
					txtIdade.setText(idade);
					txtAltura.setText(altura);
					txtNacionalidade.setText(nacionalidadeEPassaporte);
					txtPassaport.setText(passaPorte);
					txtNumero.setText(numero);
					txtPosicao.setText(posicao);
					txtPeDoChute.setText(peDoChute);
					txtValorMercado.setText(valorMercado);
					txtAgente.setText(agente);
					txtContrato.setText(contrato);
					txtContratoEmprestimo.setText(contratoEmprestimo);
					txtSelecao.setText(selecao);
					txtultimaConvocacao.setText(ultimaConvocacao);
					txtClube.setText(clube);
					/// CARREGA HISTORICO
					historico=historico.replace("|", "@");
					String arraylinhas[]=historico.split("@");
					// Each history line is expected as "year#team". For example, "2010#Santos"
					// gives a row "2010" and " - Santos". A line without "#", such as the one
					// piece of an empty history, gives no row.
					for ( int i =0; i < arraylinhas.length; i++) {						
						String detalhes[] =arraylinhas[i].split("#");								
						if (detalhes.length < 2) continue;
						// All rows go into the same layout table; margins are in pixels, 10 on the
						// left and 1 elsewhere.
						TableLayout table= (TableLayout) findViewById(R.id.tabeladehistorico);
						TableRow row = new TableRow(this);
						table.setShrinkAllColumns(true);	
						TextView txtAno = new  TextView(this);
						txtAno.setText(detalhes[0]);
						TableLayout.LayoutParams tableRowParams=new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
						int leftMargin=10;
						int topMargin=1;
						int rightMargin=1;
						int bottomMargin=1;
						tableRowParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
						row.setLayoutParams(tableRowParams);
						TextView txtTimeHistorico = new  TextView(this);
						txtTimeHistorico.setText( " - "+detalhes[1]);		               
						row.addView(txtAno);
						row.addView(txtTimeHistorico);
						table.addView(row);
					}						
				}

				} catch (Exception e) {
					// Any failure in the whole loading flow, including parse and substring errors
					// above, leads to the exit dialog.
					this.sair();
				}
			}

	/**
	 * Shows an apology dialog that cannot be dismissed by back or outside touch. Its OK button
	 * finishes this activity and then System.exit(0) ends the whole process, not just this screen.
	 */
	public void sair() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Desculpe!! Houve um erro! Vamos trabalhar para resolver isso!")
		.setCancelable(false)
		.setNeutralButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();								
				// Only clears the current thread's interrupt flag; it stops nothing.
				Thread.interrupted();			
				System.exit(0);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onResume() {
		// Reapplies banner "4" each time the screen returns; on first start this follows the call
		// already made in onCreate.
		if(TemConexao()){			
			atualizabanner();
		}   			
		super.onResume();
	}
	/**
	 * Takes a View so it can act as a click handler, and behaves like the back key.
	 */
	public void voltar(View v){
		super.onBackPressed();
	}
	public void abrebanner(View v){
		// Opens the URL most recently stored by atualizabanner. If banner "4" was never found, it
		// is whatever another screen left in util.urlAtual.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(util.urlAtual));
		startActivity(browserIntent);
	}
	/**
	 * Scans util.ListaBanner for ID "4", ignoring case. On a match it sets the bitmap, sets the
	 * banner height to one eighth of the screen height (240 pixels on a 1920-pixel display) and
	 * stores the banner's URL. The loop has no break, so the last match wins, and an empty list
	 * changes nothing.
	 */
	public void atualizabanner(){
		Banner b = null;
		String idbanner="4";

		for (int i=0;i<util.ListaBanner.size();i++){
			b=util.ListaBanner.get(i);		
			System.out.println(b.IDBanner);
			System.out.println(b.NomeBanner);
			if (b.IDBanner.equalsIgnoreCase(idbanner)) {
				ivBanner.setImageBitmap(b.bitmap);     				
				Display display = getWindowManager().getDefaultDisplay();
				int height = display.getHeight();
				ivBanner.getLayoutParams().height=height / 8;
				util.urlAtual= b.urlBanner;
			}
		}


	}
	public boolean TemConexao() {
		boolean lblnRet = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// True only when active network info exists and reports both available and connected.
			// If the check throws, the error is logged, sair is shown, and false is returned.
			if ((cm.getActiveNetworkInfo() != null)
					&& cm.getActiveNetworkInfo().isAvailable()
					&& cm.getActiveNetworkInfo().isConnected()) {
				lblnRet = true;
			} else {
				lblnRet = false;
				
			}
		} catch (Exception e) {
			Log.d("erro", e.getMessage());
			this.sair();
		}
		return lblnRet;

	}		
	/**
	 * Shows the given message. Unlike sair, its OK button finishes only this activity and leaves
	 * the process running.
	 */
	public void AlertMessage(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg)
		.setCancelable(false)
		.setNeutralButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
