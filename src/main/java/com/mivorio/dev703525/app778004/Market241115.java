package com.mivorio.dev703525.app778004;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Market241115 {
	public void runIntent(Context context) {
		Resources res = context.getApplicationContext().getResources();
		String link = res.getString(R.string.Market241115_sublink);

		if (MarketUtils.isAmazonBuild()) {
			String asin = MarketUtils.getAmazonAsin(link);
			if (asin.length() > 0) {
				MarketUtils.openMarketLink(context, "amzn://apps/" + asin, "http://www.amazon.com/gp/mas/dl/" + asin);
			}
			else {
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		}
		else if (MarketUtils.isAlternateStoreBuild()) {
			String storeLink = MarketUtils.getAlternateStoreLink(context, link);
			if (storeLink != null && !storeLink.equals("")) {
				MarketUtils.openMarketLink(context, storeLink, storeLink);
			}
		}
		else {
			String primary = "market://" + link;
			String web;
			// A link starting "details?" or "developer?" goes under the web store's apps path, a
			// "dev?" link goes there too but over https, and any other link goes directly under
			// the store path.
			if(link.startsWith("details?") || link.startsWith("developer?")){
				web = "http://play.google.com/store/apps/" + link;
			}
			else if(link.startsWith("dev?")){
				web = "https://play.google.com/store/apps/" + link;
			}
			else{
				web = "http://play.google.com/store/" + link;
			}
			MarketUtils.openMarketLink(context, primary, web);
		}
	}
}
