/*
 * Shows a sponsor image full screen as a splash and then moves on to MainActivity. onCreate loads
 * the banner list into util.ListaBanner, which MainActivity reads, sets up the shared ImageLoader
 * and requests the image. Completed and failed loads both call atraso, which schedules run() 4000
 * ms later, and run() starts MainActivity and finishes this screen. onDestroy removes that pending
 * run, and a cancelled load schedules nothing, so the splash stays.
 */
package br.com.quasario.marketsoccer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class Patrocinadores extends Activity implements Runnable {
	/**
	 * Instance fields that start null, so each new activity builds config and options afresh in
	 * onCreate.
	 */
	ImageLoaderConfiguration config;
	ImageLoader mImageLoaderPatrocinador = null;
	DisplayImageOptions options;
	Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_patrocinadores);
        // Filled here, on the main thread, before MainActivity is started and reads it in
        // atualizabanner.
        util.ListaBanner = ServicoBanners.listar(this);
        
		File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());
		if(config==null){
			// Disk cache capped at 50 * 1024 * 1024 = 52,428,800 bytes and 100 files; it takes
			// effect only if the singleton isn't initialized yet.
			config = new ImageLoaderConfiguration.Builder(getApplicationContext())
			.discCache(new UnlimitedDiscCache(cacheDir))
			.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
			.discCacheSize(50 * 1024 * 1024)
			.discCacheFileCount(100)
			.build();		
		}
		
		if(options == null){
			options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default1)
			.showImageOnFail(R.drawable.default1)
			.resetViewBeforeLoading(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();		
		}
		
		
        String postThumbnailUrl = "http://www.appservices.example/images/patrocinador_main.jpg";
		final ImageView postThumbnailView = (ImageView) findViewById(R.id.iv_patrocinador);
			
		// ImageLoader is a process-wide singleton: only the first init applies a configuration,
		// and later activities reuse it.
		mImageLoaderPatrocinador = ImageLoader.getInstance();
		if(!mImageLoaderPatrocinador.isInited())
			mImageLoaderPatrocinador.init(config);
		
		// Only failure and completion call atraso; the started and cancelled callbacks do nothing.
		mImageLoaderPatrocinador.displayImage(postThumbnailUrl, postThumbnailView,options,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String arg0, View arg1) {						
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						System.out.println("FALHA");
						postThumbnailView.setImageResource(R.drawable.default1);
						atraso();										
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {		
						atraso();	
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {						
					}
				});
		   
    }
    
    /**
     * This posts this activity's run() on the main thread after 4000 ms, unless the screen is
     * already closing.
     */
    protected void atraso() {
    	if (!isFinishing())
    		handler.postDelayed(this, 4000);
	}

	/**
	 * Leaving the screen with Back cancels the pending move to MainActivity.
	 */
	@Override
	protected void onDestroy() {
		handler.removeCallbacks(this);
		super.onDestroy();
	}
    	
	@Override
	public void run() {
		
        try {
			// run() executes on the main thread through the handler, so this pauses the UI for 100
			// ms before switching screens.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
  
        Intent it = new Intent(this, MainActivity.class);
		
		//Mudança de Tela   		  		  	 	  
        startActivity(it); 
        
        // Finishing removes the splash from the back stack, so Back from MainActivity doesn't
        // return to it.
        finish();      	
	}    
    
}
