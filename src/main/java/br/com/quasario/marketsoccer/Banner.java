/*
 * Plain holder for one banner's ID, name, link URL and decoded image.
 */
package br.com.quasario.marketsoccer;

import android.graphics.Bitmap;

public class Banner {
	public String IDBanner, NomeBanner, urlBanner;
	public Bitmap bitmap;
}
