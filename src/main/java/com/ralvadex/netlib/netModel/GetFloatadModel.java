/*
 * Typed bean holding one floating advertisement record: ad text, two image variants, a target URL
 * and a Display flag, all as strings with plain accessors.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;

public class GetFloatadModel extends BaseBean {
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public class Data {
		private String AdWords;
		private String ImageDouble;
		private String ImageTriple;
		private String Url;
		/**
		 * Display is kept as text and never converted here, so callers must compare its string
		 * value to decide whether the ad shows.
		 */
		private String Display;

		public String getAdWords() {
			return AdWords;
		}

		public void setAdWords(String adWords) {
			AdWords = adWords;
		}

		public String getImageDouble() {
			return ImageDouble;
		}

		public void setImageDouble(String imageDouble) {
			ImageDouble = imageDouble;
		}

		public String getImageTriple() {
			return ImageTriple;
		}

		public void setImageTriple(String imageTriple) {
			ImageTriple = imageTriple;
		}

		public String getUrl() {
			return Url;
		}

		public void setUrl(String url) {
			Url = url;
		}

		public String getDisplay() {
			return Display;
		}

		public void setDisplay(String display) {
			Display = display;
		}
	}
}
