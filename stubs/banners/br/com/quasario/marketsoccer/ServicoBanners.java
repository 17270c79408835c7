/*
 * Stand-in for the sponsors' banner service, an ad service that is not rebuilt here: it gives
 * banners "1" to "5", each showing the bannerdefault drawable and linking to util.urlAtual.
 */
package br.com.quasario.marketsoccer;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

public class ServicoBanners {

	public static List<Banner> listar(Context ctx) {
		List<Banner> banners = new ArrayList<Banner>();
		for (int i = 1; i <= 5; i++) {
			Banner banner = new Banner();
			banner.IDBanner = String.valueOf(i);
			banner.NomeBanner = "Banner " + i;
			banner.urlBanner = util.urlAtual;
			banner.bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.bannerdefault);
			banners.add(banner);
		}
		return banners;
	}
}
