/*
 * Shows the championship list screen. onCreate opens two raw property resources, sets the banner
 * and shows a spinner, then posts a runnable on the main thread that runs about 1000 ms later.
 * That runnable builds the repository, loads both translation tables, sets util.linguagem from the
 * device locale, fills the list through AdaptadorCampeonato and dismisses the spinner. Tapping a
 * row opens TeamsActivity with that championship's data, and the menu and view handlers open the
 * search, transfer and banner-link screens. The static tables back TradutorParaPortugues and
 * TradutorParaIngles, and sair shows a blocking error dialog whose OK ends the process.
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
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class MainActivity extends Activity {
    /**
     * Stays null until the delayed runnable in onCreate builds it.
     */
    AdaptadorCampeonato adaptador = null;
    /**
     * Static list that the adapter is built on and that getView reads by position, so both use the
     * same object; it is assigned in the delayed runnable just before the adapter is created.
     */
    public static List<campeonatos> ListaCampeonatos;
    public static RepositorioCampeonatos repositorio;
    public static InputStream rawResourcePT;
    public static InputStream rawResourceEN;
    /**
     * Static tables that every instance shares; each onCreate loads its resource into them again,
     * and Properties.load overwrites keys it has already read.
     */
    static Properties propertiesPT = new Properties();
    static Properties propertiesEN = new Properties();
    /**
     * Static reference, replaced by each onCreate with the current layout's banner view.
     */
    public static ImageView ivBanner = null; 
    Handler handler;
    ProgressDialog progressDialog;

    @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both streams are only opened here. The runnable posted below reads them into the
        // property tables about a second later, and onDestroy closes them.
        rawResourceEN = getResources().openRawResource(R.raw.portuguestoenglish);
        rawResourcePT = getResources().openRawResource(R.raw.englishtoportugues);    
      	setContentView(R.layout.activity_main);
      	ivBanner = (ImageView) findViewById(R.id.banner1);
      	// util.ListaBanner is filled by Patrocinadores.onCreate before it starts this screen;
      	// atualizabanner iterates it.
      	atualizabanner();

        	// Non-cancelable, so the screen is blocked until the runnable's last step dismisses
        	// the dialog, or onDestroy does.
        	progressDialog = ProgressDialog.show(this, "", "Carregando…" );
        	
        	final ListView listCampeonato = (ListView) findViewById(R.id.listCampeonatos);
        	
        	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        	progressDialog.setCancelable(false);
        	progressDialog.show();
    	handler = new Handler();
        // The Handler was created on the main thread, so run() executes there and can set the
        // adapter directly; until it runs, the list is empty and the tables hold only what an
        // earlier instance loaded.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
						try {
							repositorio = new RepositorioCampeonatos(getApplicationContext());
				        	// An IOException from any of these three steps is only printed; the
				        	// steps after the try still run, with the tables possibly only partly
				        	// loaded.
				        	propertiesPT.load(rawResourcePT);
				        	propertiesEN.load(rawResourceEN);
						} catch (IOException e) {
							e.printStackTrace();
						}	        		  
							
							Context ctx = getApplicationContext();
							// Get the system resources
							Resources sysRes = ctx.getResources();
							// getDisplayName renders the locale in the default locale's language,
							// so the match is case-insensitive; for example pt-PT gives "português
							// (Portugal)" and falls through to EN.
							String nomeIdioma = sysRes.getConfiguration().locale.getDisplayName();
							// Only the Brazilian Portuguese locale selects Portuguese texts
							if(nomeIdioma.equalsIgnoreCase("português (Brasil)")){
								util.linguagem = "PT";
							}else{
								util.linguagem = "EN";
							}
							System.out.println("###################"+nomeIdioma);

						// The returned list becomes the backing data for the adapter created next.
						ListaCampeonatos = repositorio.listarFormulas();
						
						adaptador = new AdaptadorCampeonato();
						
						listCampeonato.setAdapter(adaptador);
						
					  	// From here on, StrictMode thread checks are off for the main thread, on
					  	// SDK levels above Gingerbread only.
					  	if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
				        {
				        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				                .permitAll().build();
				        StrictMode.setThreadPolicy(policy);
				        }
					listCampeonato.setOnItemClickListener(new AdapterView.OnItemClickListener(){
						
							@Override
							public void onItemClick(AdapterView parent, View v, int position, long id){
								
								String campID;
									// The item comes from the adapter, so it is the element of
									// ListaCampeonatos at that position.
									campeonatos Campeonato = (campeonatos)listCampeonato.getItemAtPosition(position);
									campID = String.valueOf(Campeonato.getId());
									
									    Intent it = new Intent(MainActivity.this, TeamsActivity.class);
									    
									    // Both extras are strings: a championship with id 7 sends
									    // ID "7", and DETAIL joins name and description, as in
									    // "Name - Description".
									    String	campDetail = Campeonato.nome_campeonato + " - " + Campeonato.desc_campeonato;
									    it.putExtra("DETAIL",campDetail);
									    it.putExtra("ID",campID);
									
								    startActivity(it);
							}
						});

					progressDialog.dismiss();	
            }
        }, 1000);			
    }
    
  	/**
  	 * Uses the text itself as the key in the table loaded from the englishtoportugues resource; on
  	 * a hit the value is printed and returned, and on a miss the input comes back unchanged, so
  	 * "Gol" without an entry returns "Gol".
  	 */
  	public static String TradutorParaPortugues(String texto){
		  try {
			    String traduzido = propertiesPT.getProperty(texto);
			    if (traduzido == null)
			    	traduzido = texto;
			    else
			    System.out.println(traduzido);			    
			    return traduzido;
			} catch (Resources.NotFoundException e) {
			  System.err.println("Did not find raw resource: " + e);
			  return null;
			}
	}
	
  	/**
  	 * Same lookup as TradutorParaPortugues, against the table loaded from the portuguestoenglish
  	 * resource.
  	 */
  	public static String TradutorParaIngles(String texto){
		  try {
			    String traduzido = propertiesEN.getProperty(texto);
			    if (traduzido == null)
			    	traduzido = texto;
			    else
			    System.out.println(traduzido);
			    
			    return traduzido;
			}catch (Resources.NotFoundException e) {
			  System.err.println("Did not find raw resource: " + e);
			  return null;
			}
	}
    
  	/**
  	 * Returns true only when there is an active network that is both available and connected; any
  	 * exception shows the sair dialog and the method returns false.
  	 */
  	public boolean TemConexao(){
		boolean lblnRet = false;
		try{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if ( cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected() ) {
			lblnRet = true;
		}else{
			lblnRet = false;
		}
		}catch( Exception e ) {
			sair();
			Log.d("erro",e.getMessage());
		}

		return lblnRet;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
 		super.onCreateOptionsMenu(menu);
 		
 		int group = 1;
 		int ID_SEARCH = 1;
 		int order = 1;
		  // The only menu item added: group 1, id 1, order 1.
		  MenuItem menuSearch =  menu.add(group, ID_SEARCH, order, "Search Player");
		  menuSearch.setIcon(R.drawable.searchuser);
 		
			return true;

		}
  	

	public void abrebusca(View v){
				Intent it = new Intent(this, PesquisaActivity.class);
					//Mudança de Tela
					startActivity(it);
			}
		
		/**
		 * Since only one item exists, the selected item isn't checked and every selection opens
		 * the search screen.
		 */
		@Override
		  public boolean onOptionsItemSelected(MenuItem item) {
		 Intent it = new Intent(this, PesquisaActivity.class);
		 startActivity(it);
			return true;

			}  	
		
		
	public void cliqueMercado(View v){
		Intent it = new Intent(this, TransferActivity.class);
		//Mudança de Tela
		startActivity(it);
		}
	public void abrebanner(View v){
        // Opens util.urlAtual, which atualizabanner sets from the matching banner; if nothing
        // matched, it keeps the value from an earlier run.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(util.urlAtual));
        startActivity(browserIntent);
	}
	/**
	 * Scans every entry of util.ListaBanner for IDBanner "1", ignoring case. Each match sets the
	 * image, height and link, so if several match, the last one wins; if none match, the banner
	 * view is left as it was.
	 */
	public void atualizabanner(){
		Banner banner;
		int i=0;
		String idbanner = "1";
		for(i=0;i < util.ListaBanner.size();i++){
			banner = util.ListaBanner.get(i);
			System.out.println(banner.IDBanner);
			System.out.println(banner.NomeBanner);
			
				if(banner.IDBanner.equalsIgnoreCase(idbanner)){
					ivBanner.setImageBitmap(banner.bitmap);
										
				    // initialize the Display object
				    Display display = getWindowManager().getDefaultDisplay();

				    // Get the Display Heigth
				    int height = display.getHeight();
				    // Integer division: a 1280 px display gives a 160 px banner.
				    ivBanner.getLayoutParams().height = height/8;
					util.urlAtual = banner.urlBanner;
				}			
		}

	}
	/**
	 * Leaving before the list loads cancels the pending load with its dialog, so nothing runs on
	 * the destroyed screen. The raw resource streams are closed here, read or not.
	 */
	@Override
	protected void onDestroy(){
		handler.removeCallbacksAndMessages(null);
		progressDialog.dismiss();
		try {
			rawResourcePT.close();
			rawResourceEN.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	@Override
	protected void onResume(){    	
	    	// onResume also runs right after onCreate, so on first launch the banner is refreshed
	    	// twice, the second time only when a connection is present.
	    	if(TemConexao()){
	    		atualizabanner();	    		
	    	
	    	}
	    	super.onResume();
	    }
    public void sair(){
    	// The dialog can't be dismissed without OK; finishing the activity and then System.exit(0)
    	// ends the whole process. Thread.interrupted() only clears the calling thread's interrupt
    	// flag.
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage("Desculpe!! Houve um erro! Vamos trabalhar para resolver isso!")
    		   .setCancelable(false)
    		   .setNeutralButton("OK", new DialogInterface.OnClickListener(){
    		   @Override
    		   public void onClick(DialogInterface dialog, int id){
    			   MainActivity.this.finish();
    			   Thread.interrupted();
    			   System.exit(0);
    		   }
    		   })
    		   ;
    	final AlertDialog alert = builder.create();
    	alert.show();
    	}	
	
    
    
	/**
	 * Backed by ListaCampeonatos; getView inflates a new row on every call and ignores
	 * convertView.
	 */
	public class AdaptadorCampeonato extends ArrayAdapter<campeonatos>{
		AdaptadorCampeonato(){
			super(MainActivity.this,R.layout.list_row,ListaCampeonatos);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			View view = getLayoutInflater().inflate(R.layout.list_row,null);
			campeonatos Camp = ListaCampeonatos.get(position);
			
			try{
			TextView nomeCampeonato;
			nomeCampeonato = (TextView)view.findViewById(R.id.txtNomeCampeonato);
			nomeCampeonato.setText(Camp.getNome_campeonato());
			
		    TextView DescCampeonato = (TextView)view.findViewById(R.id.txtDescCampeonato);
		    DescCampeonato.setText(Camp.getDesc_campeonato());

			Bitmap icone;
			int id = 0;
			String StringID = "";
            // The icon is looked up by name: id 3 gives drawable "camp3"; getIdentifier returns 0
            // when no such drawable exists, which selects iconedefault.
            StringID = "camp"+String.valueOf(Camp.getId());
            id = getResources().getIdentifier(StringID, "drawable", getPackageName());
            if(id == 0){
        	    icone = BitmapFactory.decodeResource(getResources(), R.drawable.iconedefault);
            }else{
		        icone = BitmapFactory.decodeResource(getResources(), id);    
			}
	      	ImageView ivThumb = (ImageView)view.findViewById(R.id.list_image);
	      	ivThumb.setImageBitmap(icone);
	    	}catch(Exception erro){
	    		System.out.println("#######ERRO################################################");
	    		erro.printStackTrace();
	    		sair();
	    	}
			
   
			return view;
			
		}
		
	}
    
}
