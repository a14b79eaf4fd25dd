package cn.tormerio.base.utilities;

import android.content.Context;
import android.text.TextUtils;

import cn.tormerio.shell.zhangshangmeibohui.R;

/** The sign of a currency the server names by its code (CNY, USD, ...); other text as it is. */
public class CurrencyUtil {

	public static String getCurrencySymbol(String currency, Context context) {
		if (TextUtils.isEmpty(currency)) {
			return "";
		}
		String[] codes = context.getResources().getStringArray(R.array.currency_codes);
		for (int i = 0; i < codes.length; i++) {
			if (codes[i].equalsIgnoreCase(currency.trim())) {
				return context.getResources().getStringArray(R.array.currency_symbols)[i];
			}
		}
		return currency;
	}
}
