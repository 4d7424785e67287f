/*
 * String checks plus a region lookup backed by regions.txt, which is loaded once on first use and
 * shared by getRegionCode and getRegionName.
 */
package com.selnevio.lib.utils.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class TextUtil {
	private static List<String[]> regions;

	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

	public static int countPhones(String... phones) {
		int n = 0;
		if (phones != null)
			for (String p : phones)
				if (!isEmpty(p))
					n++;
		return n;
	}

	public static int getRegionCode(int province, int city) {
		List<String[]> t = table();
		if (province < 1 || province > t.size())
			return 0;
		// The code is province * 100 plus the city index, or plus 0 when the city is outside the
		// row. With a row of length 5, (3, 2) gives 302 and (3, 7) gives 300.
		return province * 100 + (city > 0 && city < t.get(province - 1).length ? city : 0);
	}

	public static String getRegionName(int province, int city) {
		int c = getRegionCode(province, city);
		if (c == 0)
			return "";
		String[] r = table().get(province - 1);
		return c % 100 == 0 ? r[0] : r[0] + " " + r[city];
	}

	private static synchronized List<String[]> table() {
		if (regions == null) {
			List<String[]> l = new ArrayList<>();
			try (InputStream in = TextUtil.class.getResourceAsStream("regions.txt")) {
				BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
				for (String s; (s = r.readLine()) != null;)
					if (s.indexOf(':') > 0)
						l.add(s.split("[:,]"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Stored even after a read error, so the table keeps whatever rows were read and is
			// never loaded again.
			regions = l;
		}
		return regions;
	}
}
