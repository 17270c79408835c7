/*
 * Shows the biggest transfers, fetched from a web service, with a randomly chosen banner above
 * them. onCreate checks the connection and shows a blocking spinner. It then fetches the list on a
 * background thread. Back on the main thread, it stores the list in the shared
 * util.ListaTopTransferencias, attaches the adapter, sets up the image loader and closes the
 * spinner. The adapter reads its rows from that static list by position, so the list must be
 * stored before the adapter is built. Each connected resume picks a new banner, and abrebanner
 * opens the link that pick left in util.urlAtual.
 */
package br.com.quasario.marketsoccer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.List;
import java.util.Random;

public class TopTransferActivity extends Activity {

	/**
	 * Stays null until the fetched list has been stored and the main thread builds the adapter.
	 */
	AdaptadorTopTransferencias adaptador = null;
	/**
	 * ImageLoader.getInstance returns the library's one shared loader, so these three fields end
	 * up pointing at the same object; getView uses them for the player photo and the two team
	 * images.
	 */
	ImageLoader mImageFoto;
	ImageLoader mImageOrigem;
	ImageLoader mImageDestino = null;
	/**
	 * Shared by every image request made in getView; built in the same step as config.
	 */
	DisplayImageOptions options;
	ImageLoaderConfiguration config;
	/**
	 * Written by the background thread and read by preencher only after handler.post has queued it
	 * on the main thread.
	 */
	List<Transfers> listaTopTransferencias;
	/**
	 * Static, so it holds the banner view of the most recently created instance of this screen;
	 * atualizabanner writes into it.
	 */
	public static ImageView ivBanner;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top_transfer);
		
		// Must be found here, since onResume runs after onCreate and atualizabanner uses ivBanner
		// without a null check.
		ivBanner = (ImageView) findViewById(R.id.banner6);
		final ListView listTopTransfers = (ListView) findViewById(R.id.listTopTrasferencias);

		
		// Without a connection nothing is fetched, and the alert's OK button closes the screen.
		if (TemConexao()){
			// The dialog is not cancelable, so only the dismiss calls in preencher remove it, on
			// success or on error.
			final ProgressDialog progress = ProgressDialog.show(this,"","Carregando…"); 
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER); progress.setCancelable(false); progress.show();
			 
			final Handler handler = new Handler();
			// The handler belongs to the main thread, so this runs there once the thread below has
			// fetched the transfers. setAdapter and dismiss need that thread.
			final Runnable preencher = new Runnable() { public void run() {
			try {
				
				//Carrega o listview com informações
				util.ListaTopTransferencias = listaTopTransferencias;
			
				adaptador = new AdaptadorTopTransferencias();
				listTopTransfers.setAdapter(adaptador);
				
				// Images are cached on disk in the app's cache directory with no size limit, and
				// each file is named from the hash code of its URL.
				File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());
				config = new ImageLoaderConfiguration.Builder(getApplicationContext())
			         .discCache(new UnlimitedDiscCache(cacheDir))
			         .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
			         .build();
				// Empty or failed URLs show the closebar drawable. Views are cleared before each
				// load, so no old image shows while a new one loads. Bitmaps use RGB_565, two
				// bytes per pixel instead of four, and fade in over 300 ms.
				options = new DisplayImageOptions.Builder()
				    .showImageForEmptyUri(R.drawable.closebar)
				    .showImageOnFail(R.drawable.closebar)
				    .resetViewBeforeLoading(true)
				    .cacheOnDisc(true)
				    .imageScaleType(ImageScaleType.EXACTLY)
				    .bitmapConfig(Bitmap.Config.RGB_565)
				    .displayer(new FadeInBitmapDisplayer(300))
				    .build();
			
				// Rows are drawn in a later layout pass on this same thread, after this runnable
				// returns, so the loader is set up before getView first runs.
				mImageFoto = ImageLoader.getInstance();
				mImageFoto.init(config);
				
				mImageOrigem = ImageLoader.getInstance();
				mImageOrigem.init(config);
				
				mImageDestino = ImageLoader.getInstance();
				mImageDestino.init(config);
				
				// Dismissed only after all setup is done, so the spinner covers the whole step.
				progress.dismiss();
			} catch (Exception e) {
				// Any exception during setup closes the spinner and shows the error dialog that
				// ends the app.
				progress.dismiss();
				sair();
			} 
			}};
			// The web service is called on its own thread, since the main thread must not wait
			// on the network.
			new Thread(new Runnable() { public void run() {
				// Blocks this thread until the service answers; posting preencher right after
				// hands the result to the main thread.
				listaTopTransferencias = WS_TopTransfer.ListTopTransfers();
				handler.post(preencher);
			}}).start();
			
			
		}else{
			AlertMessage("Não foi possível conectar aos nossos servidores, verifique sua conexão e tente novamente.");
		}
		
	}
	
	@Override
	protected void onResume() {
		// Runs on every resume, including the first one right after onCreate, so a new banner is
		// drawn each time the user returns here.
		if(TemConexao()){
			atualizabanner();
		}
		super.onResume();
	}
	
	/**
	 * Opens util.urlAtual, the link of the banner last chosen by atualizabanner, with whatever app
	 * handles ACTION_VIEW for it.
	 */
	public void abrebanner(View v)
	{
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(util.urlAtual));
		startActivity(browserIntent);
	}
	/**
	 * Draws an ID and shows the banner whose IDBanner matches it as text, ignoring case. If none
	 * matches, the image and util.urlAtual stay as they were.
	 */
	public void atualizabanner()
	{
		 //Sorteia o ID do banner, de 1 ao total de banners
        Random idrandomico = new Random();
        // nextInt gives 0 to size-1, plus one, so with 6 banners each ID from 1 to 6 is drawn
        // with chance 1/6. An empty list makes nextInt throw.
        int ID = idrandomico.nextInt(util.ListaBanner.size()) + 1;
        // Compared as text because IDBanner is a String; for example, 3 becomes "3".
        String id = String.valueOf(ID);
        
		for(int i = 0; i < util.ListaBanner.size();i++)
		{
			Banner banner = util.ListaBanner.get(i);
			
			System.out.println(banner.IDBanner);
			System.out.println(banner.NomeBanner);
			
			// Every banner is checked, so if several share the drawn ID the last one in the list
			// wins.
			if(banner.IDBanner.equalsIgnoreCase(id))
			{
				ivBanner.setImageBitmap(banner.bitmap);
				Display display = getWindowManager().getDefaultDisplay();
				int height = display.getHeight();
				// The banner takes an eighth of the screen height; for example, 1920 px gives 240
				// px.
				ivBanner.getLayoutParams().height = height/8;
				// Stored for abrebanner, so a tap opens the banner now on screen.
				util.urlAtual = banner.urlBanner;
			}	
		}
	}
	/**
	 * Acts like the system back key, closing this screen.
	 */
	public void back(View v){
		super.onBackPressed();
	}

	  /**
	   * Returns true only when an active network exists and reports itself both available and
	   * connected, and false when there is none. Any exception shows the error dialog and returns
	   * false.
	   */
	  public boolean TemConexao() {  
	            boolean blnRet = false;  
	            try {  
	                  ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);  
	                  //** if Connected to internet then return true  
	                  if (cm.getActiveNetworkInfo() != null  
	                              && cm.getActiveNetworkInfo().isAvailable()  
	                              && cm.getActiveNetworkInfo().isConnected()) {  
	                        blnRet = true;  
	                  }  
	            } catch (Exception e) {             
	                  sair();
	                  Log.d("erro",e.getMessage());  
	            }                   
	            return blnRet;  
	      }  

	  /**
	   * Shows a non-cancelable error dialog. Its OK button finishes this screen and then ends the
	   * whole process with System.exit.
	   */
	  public void sair() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
           builder.setMessage("Desculpe!! Houve um erro! Vamos trabalhar para resolver isso!")
                  .setCancelable(false)
                  .setNeutralButton("OK",new DialogInterface.OnClickListener() {
                             public void onClick(
                          DialogInterface dialog, int id) {
                    	   	finish();
	                   		Thread.interrupted();
	           	          	System.exit(0);
	          	       }
                  });
           AlertDialog alert = builder.create();
           alert.show();
	  } 

	  /**
	   * Non-cancelable. OK only finishes this screen, and the process keeps running.
	   */
	  public void AlertMessage(String Mensagem) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setMessage(Mensagem)
                 .setCancelable(false)
                 .setNeutralButton("OK",new DialogInterface.OnClickListener() {
                            public void onClick(
                              DialogInterface dialog, int id) {
                    	   finish();
	               }
                 });
          AlertDialog alert = builder.create();
          alert.show();
		    
	  }
	  /**
	   * The ArrayAdapter is given util.ListaTopTransferencias, so the row count and getView read
	   * the same shared list.
	   */
	  public class AdaptadorTopTransferencias extends ArrayAdapter<Transfers> {
			 AdaptadorTopTransferencias() {
				super(TopTransferActivity.this, R.layout.list_row_top_transfer, util.ListaTopTransferencias);
			}
		
			/**
			 * Inflates a fresh row on every call and ignores convertView, then fills text and
			 * images from the transfer at this position.
			 */
			public View getView(int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = getLayoutInflater();
				View view = inflater.inflate(R.layout.list_row_top_transfer, null);		
				
				// Read from the static list by position; the index fits because the adapter wraps
				// that same list.
				Transfers transfers = util.ListaTopTransferencias.get(position);
							
				try{
					//preenchendo nome do Jogador
					TextView nomeJogador = (TextView) view.findViewById(R.id.txtNomeJogadorTransfer);
					nomeJogador.setText(transfers.getPlayer_name());
					
					
					//preenchendo Pos do Jogador
					TextView txtPosicaoEIdade = (TextView) view.findViewById(R.id.txtPosicaoEIdade);
					// Only the position is shown in this row; the age is not added.
					txtPosicaoEIdade.setText(transfers.getPlayer_position());
					
					//preenchendo informações do Pais de origem
					TextView txtPaisOrigem = (TextView) view.findViewById(R.id.txtPaisFrom);
					txtPaisOrigem.setText(transfers.getTeam_from_name());
					
					
					//preenchendo informações do Pais de Destino
					TextView txtPaisDestino = (TextView) view.findViewById(R.id.txtPaisTo);
					txtPaisDestino.setText(transfers.getTeam_to_name());
					
					//preenchendo Valor da transferencia
					TextView txtValorTransfer = (TextView) view.findViewById(R.id.txtValorTopTransfer);
					txtValorTransfer.setText(transfers.getTransfer_value());
					
					
					String fotoUrl = transfers.getPlayer_image();
					ImageView iv_Jogador = (ImageView) view.findViewById(R.id.img_Jogador);
					// URLs equal to "self", "default" or "nsfw" are not loaded, so the view keeps
					// what the layout gives it. A null URL makes equals throw and goes to the
					// catch.
					if (!fotoUrl.equals("self") && !fotoUrl.equals("default") && !fotoUrl.equals("nsfw")){
						mImageFoto.displayImage(fotoUrl, iv_Jogador, options);
					}
					
					String OrigemUrl = transfers.getTeam_from_image();
					ImageView iv_Origem = (ImageView) view.findViewById(R.id.imgPaisFrom);
					if (!OrigemUrl.equals("self") && !OrigemUrl.equals("default") && !OrigemUrl.equals("nsfw")){
						mImageOrigem.displayImage(OrigemUrl, iv_Origem, options);
					}
					
					String DestinoUrl = transfers.getTeam_to_image();
					ImageView iv_Destino = (ImageView) view.findViewById(R.id.imgPaisTo);
					if (!DestinoUrl.equals("self") && !DestinoUrl.equals("default") && !DestinoUrl.equals("nsfw")){
						mImageDestino.displayImage(DestinoUrl, iv_Destino, options);
					}
					
		
				}catch(Exception erro){
					// Any failure while filling a row, such as a null field or a view not found,
					// shows the error dialog, and the partly filled row is still returned.
					System.out.println("#######ERRO################################################");
					sair();
					erro.printStackTrace();
				}
				
				return (view);
				
			}
	  }
}
