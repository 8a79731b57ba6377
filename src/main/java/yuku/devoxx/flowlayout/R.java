package yuku.devoxx.flowlayout;

public final class R {
	private R() {
	}

	public static final class attr {
		private attr() {
		}

		public static final int horizontalSpacing = 2130968956;
		public static final int layout_breakLine = 2130969036;
		public static final int layout_spacing = 2130969052;
		public static final int verticalSpacing = 2130969450;
	}

	public static final class styleable {
		private styleable() {
		}

		public static final int FlowLayout_LayoutParams_layout_breakLine = 0;
		public static final int FlowLayout_LayoutParams_layout_spacing = 1;
		public static final int FlowLayout_horizontalSpacing = 0;
		public static final int FlowLayout_itemSpacing = 1;
		public static final int FlowLayout_lineSpacing = 2;
		public static final int FlowLayout_verticalSpacing = 3;
		public static final int[] FlowLayout = { 2130968956, 2130968995, 2130969057, 2130969450 };
		public static final int[] FlowLayout_LayoutParams = { 2130969036, 2130969052 };
	}
}
