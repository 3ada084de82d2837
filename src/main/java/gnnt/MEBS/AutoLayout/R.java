package gnnt.MEBS.AutoLayout;

public final class R {

  private R() {}

  public static final class attr {

    private attr() {}

    public static final int layout_auto_baseheight = 2130903219;
    public static final int layout_auto_basewidth = 2130903220;
    public static final int metro_divider = 2130903247;
  }

  public static final class id {

    private id() {}

    public static final int id_tag_autolayout_margin = 2131230979;
    public static final int id_tag_autolayout_padding = 2131230980;
    public static final int id_tag_autolayout_size = 2131230981;
    public static final int id_tag_autolayout_textsize = 2131230982;
  }

  public static final class string {

    private string() {}

    public static final int app_name = 2131558478;
  }

  public static final class styleable {

    private styleable() {}

    public static final int[] AutoLayout_Layout = {R.attr.layout_auto_baseheight,
        R.attr.layout_auto_basewidth};
    public static final int AutoLayout_Layout_layout_auto_baseheight = 0;
    public static final int AutoLayout_Layout_layout_auto_basewidth = 1;
    public static final int MetroLayout_metro_divider = 0;
    public static final int[] MetroLayout = {R.attr.metro_divider};
  }
}
