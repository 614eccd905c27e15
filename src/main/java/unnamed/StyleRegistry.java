/*
 * Holds the look-and-feel tables for the user interface and the lookups that pick one for a given
 * component. The static initializer builds every named PropertyTable in two passes and then
 * indexes them by name in a shared Hashtable. findStyle, findStyleForElement and resolveStyle all
 * read that same map, and resolveStyle also writes composite keys back into it as a cache. A
 * lazily created image cache sits beside it, filled by loadImage and emptied together with a
 * refresh of every table by clearCaches. Tables built later may hold earlier ones as property
 * values, so build order matters.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Static-only holder: every table, the lookup map and the shared references live in class fields,
 * so all callers in the program see the same objects.
 */
public final class StyleRegistry
{
  /**
   * Name-to-Image map for loadImage; it stays null until the first call that asks for caching, and
   * clearCaches empties it but never sets it back to null.
   */
  protected static Hashtable imageCache;
  
  /**
   * Initialized at its declaration, which Java runs before the static block below, so the combobox
   * tables built in initStyles can already read it.
   */
  public static final PaintableRegion defaultBorder = new LineBorder(0x0000, 1);
  /**
   * Constant null, passed as the painter argument of defaultStyle, so the fallback table is built
   * with no painter.
   */
  public static final Painter2 defaultLayout = null;
  /**
   * Constant null, passed as the border argument of defaultStyle, so the fallback table is built
   * with no border.
   */
  public static final PaintableRegion noBorder = null;

  /**
   * Returned by every lookup that finds nothing else, so code that calls resolveStyle or
   * findStyleForElement gets this table instead of null for unknown names.
   */
  public static PropertyTable defaultStyle;
  
  /**
   * One public field per registered table; each is assigned exactly once during class
   * initialization and then stored in styleMap under the lower-case name passed to its
   * constructor.
   */
  public static PropertyTable smsInfoContentStyle;
  public static PropertyTable calendarWeekdayStyle;
  public static PropertyTable browserTextItalicStyle;
  public static PropertyTable trainNumberNameContainerStyle;
  public static PropertyTable alertContainerStyle;
  public static PropertyTable bannerStyle;
  public static PropertyTable browserOptionItemStyle;
  public static PropertyTable formBackgroundStyle;
  public static PropertyTable mainContainerStyle;
  public static PropertyTable myBrowserStyle;
  public static PropertyTable addImageStyle;
  public static PropertyTable imageAlignStyle;
  public static PropertyTable spacedFilterScreenContainerStyle;
  public static PropertyTable menuStyle;
  public static PropertyTable browserTextStyle;
  public static PropertyTable listItemStyle;
  public static PropertyTable browserChoiceGroupExclusiveStyle;
  public static PropertyTable pnrEnquiryStringLargeActivateStyle;
  public static PropertyTable centerLayoutStyle;
  public static PropertyTable browserRadioStyle;
  public static PropertyTable smsContentStyle;
  public static PropertyTable browserTextCodeStyle;
  public static PropertyTable browserChoiceGroupMultipleStyle;
  public static PropertyTable listBackgroundStyle;
  public static PropertyTable pnrContainerStyle;
  public static PropertyTable paddedStringFormatStyle;
  public static PropertyTable filterStyle;
  public static PropertyTable imageContainerStyle;
  public static PropertyTable stringFormatStyle;
  public static PropertyTable browserTextBoldItalicStyle;
  public static PropertyTable gaugeTextStyle;
  public static PropertyTable pnrEnquiryStringLargeStyle;
  public static PropertyTable grayTextStyle;
  public static PropertyTable browserTextBoldStyle;
  public static PropertyTable titleStyle;
  public static PropertyTable browserOptionStyle;
  public static PropertyTable scrollbarStyle;
  public static PropertyTable subEnterContainerStyle;
  public static PropertyTable browserStyle;
  public static PropertyTable menuItemsFontStyle;
  public static PropertyTable oneColumnContainerStyle;
  public static PropertyTable rssDescriptionAlertStyle;
  public static PropertyTable fishCategoryContainerStyle;
  public static PropertyTable busyIndicatorCircularStyle;
  public static PropertyTable filterScreenContainerStyle;
  public static PropertyTable activateContentStyle;
  public static PropertyTable bottomContainerStyle;
  public static PropertyTable alertContentStyle;
  public static PropertyTable gaugeFormStyle;
  public static PropertyTable twoColumnStyle;
  public static PropertyTable categoryMenuItemsFontStyle;
  public static PropertyTable subheaderStyle;
  public static PropertyTable topContainerStyle;
  public static PropertyTable browserCheckboxStyle;
  public static PropertyTable fontSizeStyle;
  public static PropertyTable focusedStyle;
  public static PropertyTable keyDimensionStyle;
  public static PropertyTable keySpaceDimensionStyle;
  public static PropertyTable keyBlankStyle;
  public static PropertyTable keyboardStyle;
  public static PropertyTable keyboardViewStyle;
  public static PropertyTable keyboardViewHeaderStyle;
  public static PropertyTable stringContainerStyle;
  public static PropertyTable threeColumnContainerStyle;
  public static PropertyTable busyIndicatorCircularAlignStyle;
  public static PropertyTable noPaddingStyle;
  public static PropertyTable choiceGroupStyle;
  public static PropertyTable bottomItemsContainerStyle;
  public static PropertyTable containerStyle;
  public static PropertyTable categoryContainerStyle;
  public static PropertyTable keyPressedStyle;
  public static PropertyTable keyFocusedStyle;
  public static PropertyTable keySpacePressedStyle;
  public static PropertyTable keySpaceFocusedStyle;
  public static PropertyTable keyRowFocusedStyle;
  public static PropertyTable keyboardViewSubmitFocusedStyle;
  public static PropertyTable keyboardViewSubmitPressedStyle;
  public static PropertyTable keyboardViewDisplayFocusedStyle;
  public static PropertyTable menuItemFocusedStyle;
  public static PropertyTable comboBoxFocusedStyle;
  public static PropertyTable moreButtonFocusedStyle;
  public static PropertyTable callButtonFocusedStyle;
  public static PropertyTable stdImageFocusedStyle;
  public static PropertyTable calenderImageFocusedStyle;
  public static PropertyTable activateImageFocusedStyle;
  public static PropertyTable noTitleStyle;
  public static PropertyTable containerCategoryMenuScreenFocusedStyle;
  public static PropertyTable containerMenuScreenFocusedStyle;
  public static PropertyTable getStatusButtonFocusedStyle;
  public static PropertyTable saveQueryFocusedStyle;
  public static PropertyTable calendarDayFocusedStyle;
  public static PropertyTable calendarCurrentDayFocusedStyle;
  public static PropertyTable browserInputFocStyle;
  public static PropertyTable choiceItemFocusedStyle;
  public static PropertyTable browserLinkFocStyle;
  public static PropertyTable calendarDayInactiveFocusedStyle;
  public static PropertyTable browserChoiceGroupPopupFocusedStyle;
  public static PropertyTable textFieldFocusedStyle;
  public static PropertyTable comboBoxStyle;
  public static PropertyTable browserChoiceGroupPopupStyle;
  public static PropertyTable saveQueryStyle;
  public static PropertyTable popupAlertStyle;
  public static PropertyTable callButtonStyle;
  public static PropertyTable menuItemStyle;
  public static PropertyTable containerCategoryMenuScreenStyle;
  public static PropertyTable calendarDayStyle;
  public static PropertyTable choiceItemStyle;
  public static PropertyTable calenderImageStyle;
  public static PropertyTable calendarCurrentDayStyle;
  public static PropertyTable activateImageStyle;
  public static PropertyTable getStatusButtonStyle;
  public static PropertyTable browserInputStyle;
  public static PropertyTable calendarDayInactiveStyle;
  public static PropertyTable stdImageStyle;
  public static PropertyTable browserLinkStyle;
  public static PropertyTable containerMenuScreenStyle;
  public static PropertyTable moreButtonStyle;
  public static PropertyTable textFieldStyle;
  public static PropertyTable keyStyle;
  public static PropertyTable keySpaceStyle;
  public static PropertyTable keyShiftStyle;
  public static PropertyTable keyDeleteStyle;
  public static PropertyTable keyClearStyle;
  public static PropertyTable keyAbcStyle;
  public static PropertyTable key123Style;
  public static PropertyTable keyRowStyle;
  public static PropertyTable keyboardViewSubmitStyle;
  public static PropertyTable keyboardViewDisplayStyle;
  public static PropertyTable paddedTextFieldStyle;
  
  /**
   * Shared by every lookup and by clearCaches; 130 is only the starting capacity, and the table
   * grows as registration and the cache entries added by resolveStyle push it past its load
   * factor.
   */
  static final Hashtable styleMap = new Hashtable(130);
  /**
   * Set to the same object as defaultStyle once both build passes have finished.
   */
  public static PropertyTable fallbackStyle;
  /**
   * Shared application-wide references; nothing in this class assigns them, so they read null
   * until set from outside.
   */
  public static CommandBar currentElement;
  public static Navigator navigator;
  public static MIDlet midletInstance;
  public static UpdateThread updateThread;
  
  /**
   * Blank finals: Java requires each to be assigned exactly once in the static block, which is why
   * they are built there instead of at the declaration.
   */
  public static final MenuCommand okCommand;
  public static final MenuCommand cancelCommand;
  
  /**
   * Runs once, when the class is first used, after the field initializers above it; so
   * defaultBorder and styleMap already exist when the two build methods run.
   */
  static
  {
    // Must come first: registerStyles builds tables whose property values are tables created here,
    // and a field read before assignment would still be null and be stored as such.
    initStyles();
    // Builds the remaining tables and then fills styleMap; it needs every table from initStyles in
    // place before it runs.
    registerStyles();
    // Taken after initStyles has assigned defaultStyle; placed any earlier, fallbackStyle would be
    // null.
    fallbackStyle = defaultStyle;
    // The String is the label and Command.OK and Command.CANCEL are the MIDP command type
    // constants; the trailing numbers are passed on to MenuCommand.
    okCommand = new MenuCommand("OK", Command.OK, 2);
    cancelCommand = new MenuCommand("Cancel", Command.CANCEL, 3);
  }
  
  /**
   * Private so the class cannot be instantiated; all its members are static.
   */
  private StyleRegistry() {}
  
  /**
   * First build pass: creates the tables that others refer to, including every table later stored
   * as another table's property value. Each constructor call takes a name, an int, a painter or
   * null, a border or null, and then keys and values as two arrays of equal length lined up by
   * position.
   */
  private static final void initStyles()
  {
    // Built with empty arrays rather than the null arrays some later tables pass, and with the
    // null painter and border constants, so it carries no properties of its own.
    defaultStyle = new PropertyTable("default", 0x0000, defaultLayout, noBorder, new short[0], new Object[0]);
    // Five keys and five values: key -14 pairs with Integer 2, -15 with Integer 8, and the three
    // negative keys after them pair with the three Dimension objects in the same order.
    smsInfoContentStyle = new PropertyTable("smsinfocontent", 0x0000, null, null, new short[] { -14, -15, -6, -5, -4 }, new Object[] { new Integer(2), new Integer(8), new Dimension(3, false), new Dimension(2, true), new Dimension(5, true) });
    calendarWeekdayStyle = new PropertyTable("calendarweekday", 0x0003, null, null, new short[] { 58 }, new Object[] { new Dimension(12, true) });
    browserTextItalicStyle = new PropertyTable("browsertextitalic", 0x0000, null, null, new short[] { 209, -14 }, new Object[] { PropertyTable.FALSE_VALUE, new Integer(2) });
    // The string under key 5 has as many comma-separated entries as the Integer under key 4 (three
    // here, adding to 100%); every table in this class that sets both keys keeps that match.
    trainNumberNameContainerStyle = new PropertyTable("trainnumbername_container", 0x0000, null, null, new short[] { 5, 4 }, new Object[] { "5%,90%,5%", new Integer(3) });
    alertContainerStyle = new PropertyTable("alertcontainer", 0x0000, null, null, new short[] { 5, 4 }, new Object[] { "20%,80%", new Integer(2) });
    // Identical key and value arrays to noPaddingStyle: eight Dimension(0, false) entries followed
    // by Dimension(100, true) under key 58.
    bannerStyle = new PropertyTable("banner_style", 0x0000, null, null, new short[] { -10, -7, -8, -9, -5, -2, -3, -4, 58 }, new Object[] { new Dimension(0, false), new Dimension(0, false), new Dimension(0, false), new Dimension(0, false), new Dimension(0, false), new Dimension(0, false), new Dimension(0, false), new Dimension(0, false), new Dimension(100, true) });
    browserOptionItemStyle = new PropertyTable("browseroptionitem", 0x0000, null, null, new short[] { 209 }, new Object[] { PropertyTable.FALSE_VALUE });
    // The same ImageItem arguments appear in listBackgroundStyle, filterStyle and gaugeFormStyle;
    // each call creates a separate ImageItem.
    formBackgroundStyle = new PropertyTable("formbackground", 51, new ImageItem(0xFFFFFF, "/background.png", 3, 0, 0), null, new short[] { -9 }, new Object[] { new Dimension(0, false) });
    mainContainerStyle = new PropertyTable("main_container", 0x0000, null, null, new short[] { 5, 4 }, new Object[] { "50%,50%", new Integer(2) });
    myBrowserStyle = new PropertyTable("mybrowser", 0x0000, null, null, new short[] { -14, -17, -15, 209 }, new Object[] { new Integer(1), new Color(0, false), new Integer(0), PropertyTable.FALSE_VALUE });
    addImageStyle = new PropertyTable("addimage", 32, null, null, new short[] { -5, 336 }, new Object[] { new Dimension(0, true), new Dimension(1, false) });
    // Null key and value arrays instead of empty ones, as in imageContainerStyle, gaugeFormStyle,
    // busyIndicatorCircularAlignStyle and noTitleStyle.
    imageAlignStyle = new PropertyTable("imagealign", 51, null, null, null, null);
    spacedFilterScreenContainerStyle = new PropertyTable("spaced_filterscreencontainer", 0x0000, null, null, new short[] { -4, 5, 4 }, new Object[] { new Dimension(4, true), "37%,47%,11%", new Integer(3) });
    // Both Color arguments of the BorderPainter use the same value, and key 39 holds a new Spacer
    // object rather than a number or string.
    menuStyle = new PropertyTable("menu", 0x0000, new BorderPainter(new Color(0, false), new Color(0, false), 1), null, new short[] { -17, 39, 58, 16 }, new Object[] { new Color(0xFFFFFF, false), new Spacer(), new Dimension(45, true), new Color(0x387F8E, false) });
    browserTextStyle = new PropertyTable("browsertext", 0x0000, null, null, new short[] { 209 }, new Object[] { PropertyTable.FALSE_VALUE });
    listItemStyle = new PropertyTable("listitem", 0x0000, null, null, new short[] { -14, -15 }, new Object[] { new Integer(1), new Integer(0) });
    browserChoiceGroupExclusiveStyle = new PropertyTable("browserchoicegroupexclusive", 0x0000, null, null, new short[] { 209 }, new Object[] { PropertyTable.FALSE_VALUE });
    pnrEnquiryStringLargeActivateStyle = new PropertyTable("pnrenquirystringlarge_activate", 0x0000, null, null, new short[] { -10, -9, -14, -15 }, new Object[] { new Dimension(5, false), new Dimension(2, false), new Integer(0), new Integer(8) });
    centerLayoutStyle = new PropertyTable("centerlayout", 51, null, null, new short[] { -15 }, new Object[] { new Integer(8) });
    browserRadioStyle = new PropertyTable("browserradio", 0x0000, null, null, new short[] { 209 }, new Object[] { PropertyTable.FALSE_VALUE });
    smsContentStyle = new PropertyTable("smscontent", 0x0000, null, null, new short[] { -15, -5 }, new Object[] { new Integer(8), new Dimension(2, true) });
    browserTextCodeStyle = new PropertyTable("browsertextcode", 0x0000, null, null, new short[] { 209, -16 }, new Object[] { PropertyTable.FALSE_VALUE, new Integer(32) });
    browserChoiceGroupMultipleStyle = new PropertyTable("browserchoicegroupmultiple", 0x0000, null, null, new short[] { 209 }, new Object[] { PropertyTable.FALSE_VALUE });
    listBackgroundStyle = new PropertyTable("listbackground", 0x0000, new ImageItem(0xFFFFFF, "/background.png", 3, 0, 0), null, new short[] { -9 }, new Object[] { new Dimension(0, false) });
    // Three entries under key 5 (35+55+10 = 100%) matched by Integer 3 under key 4.
    pnrContainerStyle = new PropertyTable("pnrcontainer", 0x0000, null, null, new short[] { 5, 4 }, new Object[] { "35%,55%,10%", new Integer(3) });
    paddedStringFormatStyle = new PropertyTable("paddedstringformat", 0x0003, null, null, new short[] { -7, -15 }, new Object[] { new Dimension(5, true), new Integer(8) });
    filterStyle = new PropertyTable("filter", 0x0000, new ImageItem(0xFFFFFF, "/background.png", 3, 0, 0), null, new short[] { 243 }, new Object[] { new Integer(0) });
    imageContainerStyle = new PropertyTable("image_container", 0x0003, null, null, null, null);
    stringFormatStyle = new PropertyTable("stringformat", 0x0000, null, null, new short[] { -14, -15 }, new Object[] { new Integer(0), new Integer(8) });
    browserTextBoldItalicStyle = new PropertyTable("browsertextbolditalic", 0x0000, null, null, new short[] { 209, -14 }, new Object[] { PropertyTable.FALSE_VALUE, new Integer(3) });
    // Key 0x7FC8 is written in hex here and in the key tables, always paired with a Dimension
    // whose flag is true.
    gaugeTextStyle = new PropertyTable("gaugetext", 51, null, null, new short[] { 0x7FC8, -15 }, new Object[] { new Dimension(10, true), new Integer(0) });
    pnrEnquiryStringLargeStyle = new PropertyTable("pnrenquirystringlarge", 0x0000, null, null, new short[] { -14, -15, -10, -9 }, new Object[] { new Integer(0), new Integer(8), new Dimension(5, false), new Dimension(6, false) });
    grayTextStyle = new PropertyTable("graytext", 0x0000, null, null, new short[] { -17, -15 }, new Object[] { new Color(0x505450, false), new Integer(0) });
    browserTextBoldStyle = new PropertyTable("browsertextbold", 0x0000, null, null, new short[] { 209, -14, -17 }, new Object[] { PropertyTable.FALSE_VALUE, new Integer(1), new Color(0, false) });
    titleStyle = new PropertyTable("title", 0x0003, new ImageItem(0xFFFFFF, "/header.png", 3, 0, 0), null, new short[] { 144, 58 }, new Object[] { new Dimension(27, false), new Dimension(100, true) });
    browserOptionStyle = new PropertyTable("browseroption", 2049, null, null, new short[] { 209 }, new Object[] { PropertyTable.FALSE_VALUE });
    scrollbarStyle = new PropertyTable("scrollbar", 0x0000, null, null, new short[] { 119, 59 }, new Object[] { new Dimension(1, false), new Dimension(2, false) });
    subEnterContainerStyle = new PropertyTable("sub_enter_container", 2048, null, null, new short[] { 4, -2 }, new Object[] { new Integer(1), new Dimension(1, true) });
    browserStyle = new PropertyTable("browser", 0x0000, null, null, new short[] { 209 }, new Object[] { PropertyTable.FALSE_VALUE });
    menuItemsFontStyle = new PropertyTable("menuitems_font", 0x0003, null, null, new short[] { -15 }, new Object[] { new Integer(8) });
    // Same zero-Dimension entries as bannerStyle and noPaddingStyle, with key 4 set to Integer 1
    // placed first.
    oneColumnContainerStyle = new PropertyTable("onecolumncontainer", 0x0000, null, null, new short[] { 4, -10, -7, -8, -9, -5, -2, -3, -4, 58 }, new Object[] { new Integer(1), new Dimension(0, false), new Dimension(0, false), new Dimension(0, false), new Dimension(0, false), new Dimension(0, false), new Dimension(0, false), new Dimension(0, false), new Dimension(0, false), new Dimension(100, true) });
    rssDescriptionAlertStyle = new PropertyTable("rssdescriptionalert", 0x0000, null, null, new short[] { 209 }, new Object[] { PropertyTable.FALSE_VALUE });
    // Mixes three Dimension values, a new Bounds object under key 39, four Integers and
    // TRUE_VALUE; the two Integer 200 and 75 sit at the last two positions.
    fishCategoryContainerStyle = new PropertyTable("fish_category_container", 0x0000, null, null, new short[] { -7, -6, -8, 39, 259, 295, 242, 294, 293 }, new Object[] { new Dimension(20, false), new Dimension(6, false), new Dimension(20, false), new Bounds(), new Integer(60), new Integer(100), PropertyTable.TRUE_VALUE, new Integer(200), new Integer(75) });
    // Three resource paths are stored as plain strings under keys 279, 275 and 276, so no image is
    // loaded at this point.
    busyIndicatorCircularStyle = new PropertyTable("busyindicatorcircular", 51, null, null, new short[] { 39, 289, 279, 277, 278, 275, 276 }, new Object[] { new RotatingImageItem(), new Integer(200), "/dark.png", new Integer(6), new Integer(2), "/light.png", "/medium.png" });
    // Same split string and count as spacedFilterScreenContainerStyle, without its extra Dimension
    // under key -4.
    filterScreenContainerStyle = new PropertyTable("filterscreencontainer", 0x0000, null, null, new short[] { 5, 4 }, new Object[] { "37%,47%,11%", new Integer(3) });
    activateContentStyle = new PropertyTable("activatecontent", 51, null, null, new short[] { -4, -15 }, new Object[] { new Dimension(4, true), new Integer(8) });
    bottomContainerStyle = new PropertyTable("bottom_container", 0x0003, null, null, new short[] { 5, 4 }, new Object[] { "50%,50%", new Integer(2) });
    alertContentStyle = new PropertyTable("alertcontent", 48, null, null, new short[] { -17, 81, 7, 116 }, new Object[] { new Color(0, false), new Integer(-3), new Integer(0), PropertyTable.TRUE_VALUE });
    gaugeFormStyle = new PropertyTable("gaugeform", 51, new ImageItem(0xFFFFFF, "/background.png", 3, 0, 0), null, null, null);
    twoColumnStyle = new PropertyTable("twocolumn", 0x0000, null, null, new short[] { 5, 4 }, new Object[] { "37%,63%", new Integer(2) });
    categoryMenuItemsFontStyle = new PropertyTable("category_menuitems_font", 0x0003, null, null, new short[] { -14, -15 }, new Object[] { new Integer(1), new Integer(0) });
    subheaderStyle = new PropertyTable("subheader", 0x0003, new ColorBlock(new Color(0x387F8E, false)), null, new short[] { -14, -17, -15, 58 }, new Object[] { new Integer(1), new Color(0xffffff, false), new Integer(0), new Dimension(100, true) });
    topContainerStyle = new PropertyTable("top_container", 0x0003, null, null, new short[] { 4 }, new Object[] { new Integer(1) });
    browserCheckboxStyle = new PropertyTable("browsercheckbox", 0x0000, null, null, new short[] { 209 }, new Object[] { PropertyTable.FALSE_VALUE });
    fontSizeStyle = new PropertyTable("fontsize", 0x0000, null, null, new short[] { -15 }, new Object[] { new Integer(8) });
    // Created with its own name and registered as "focused", so it can be looked up directly by
    // that name.
    focusedStyle = new PropertyTable("focused", 2048, new ColorBlock(new Color(0xF79F3B, false)), null, new short[] { -17 }, new Object[] { new Color(0, false) });
    keyDimensionStyle = new PropertyTable("keydimension", 0x0000, null, null, new short[] { 144, 58 }, new Object[] { new Dimension(15, true), new Dimension(15, true) });
    keySpaceDimensionStyle = new PropertyTable("keyspacedimension", 0x0000, null, null, new short[] { 144, 58 }, new Object[] { new Dimension(15, true), new Dimension(45, true) });
    keyBlankStyle = new PropertyTable("keyblank", 0x0000, null, null, new short[] { 144, 58 }, new Object[] { new Dimension(15, true), new Dimension(15, true) });
    keyboardStyle = new PropertyTable("keyboard", 0x0000, null, null, new short[] { -5, -4, -6 }, new Object[] { new Dimension(3, true), new Dimension(3, true), new Dimension(0, false) });
    keyboardViewStyle = new PropertyTable("keyboardview", 51, new ColorBlock(new Color(0xffffff, false)), null, new short[] { -6 }, new Object[] { new Dimension(0, false) });
    keyboardViewHeaderStyle = new PropertyTable("keyboardviewheader", 0x0000, null, null, new short[] { 4, -6, 381 }, new Object[] { new Integer(2), new Dimension(0, false), PropertyTable.TRUE_VALUE });
    stringContainerStyle = new PropertyTable("stringcontainer", 48, null, null, new short[] { 5, 4 }, new Object[] { "45%,55%", new Integer(2) });
    threeColumnContainerStyle = new PropertyTable("threecolumncontainer", 0x0000, null, null, new short[] { 5, 4 }, new Object[] { "40%,50%,10%", new Integer(3) });
    busyIndicatorCircularAlignStyle = new PropertyTable("busyindicatorcircularalign", 51, null, null, null, null);
    noPaddingStyle = new PropertyTable("nopaddingstyle", 0x0000, null, null, new short[] { -10, -7, -8, -9, -5, -2, -3, -4, 58 }, new Object[] { new Dimension(0, false), new Dimension(0, false), new Dimension(0, false), new Dimension(0, false), new Dimension(0, false), new Dimension(0, false), new Dimension(0, false), new Dimension(0, false), new Dimension(100, true) });
    choiceGroupStyle = new PropertyTable("choicegroup", 48, null, null, new short[] { -4, -15 }, new Object[] { new Dimension(10, false), new Integer(0) });
    bottomItemsContainerStyle = new PropertyTable("bottom_items_container", 0x0003, null, null, new short[] { 4 }, new Object[] { new Integer(1) });
    containerStyle = new PropertyTable("container", 48, null, null, new short[] { 5, 4 }, new Object[] { "50%,50%", new Integer(2) });
    categoryContainerStyle = new PropertyTable("category_container", 51, null, null, new short[] { 4 }, new Object[] { new Integer(1) });
    // Stored under key 292 by most key tables built in registerStyles, so it has to exist before
    // they are created.
    keyPressedStyle = new PropertyTable("keypressed", 51, new ColorBlock(new Color(0, false)), new LineBorder(0x0000, 1), new short[] { -17, -15, 0x7FC8, 388, 144, 58 }, new Object[] { new Color(0xffffff, false), new Integer(16), new Dimension(1, true), new Integer(51), new Dimension(15, true), new Dimension(15, true) });
    // Stored under key 1 by most key tables built in registerStyles.
    keyFocusedStyle = new PropertyTable("keyfocused", 51, null, new LineBorder(0x0000, 1), new short[] { 0x7FC8, -17, -15, 388, 144, 58 }, new Object[] { new Dimension(1, true), new Color(0, false), new Integer(16), new Integer(51), new Dimension(15, true), new Dimension(15, true) });
    // Same as keyPressedStyle except it has no 388 entry and its Dimension under key 58 is 45
    // instead of 15; keySpaceStyle stores it under key 292.
    keySpacePressedStyle = new PropertyTable("keyspacepressed", 51, new ColorBlock(new Color(0, false)), new LineBorder(0x0000, 1), new short[] { -17, -15, 0x7FC8, 144, 58 }, new Object[] { new Color(0xffffff, false), new Integer(16), new Dimension(1, true), new Dimension(15, true), new Dimension(45, true) });
    keySpaceFocusedStyle = new PropertyTable("keyspacefocused", 51, null, new LineBorder(0x0000, 1), new short[] { 0x7FC8, -17, -15, 144, 58 }, new Object[] { new Dimension(1, true), new Color(0, false), new Integer(16), new Dimension(15, true), new Dimension(45, true) });
    // Holds a new Arrow object under key 39; keyRowStyle stores this table under key 1.
    keyRowFocusedStyle = new PropertyTable("keyrowfocused", 3, null, null, new short[] { 39, -6 }, new Object[] { new Arrow(), new Dimension(0, false) });
    keyboardViewSubmitFocusedStyle = new PropertyTable("keyboardviewsubmitfocused", 48, null, new LineBorder(0x0000, 1), new short[] { 0x7FC8, 144, 58, 388 }, new Object[] { new Dimension(1, true), new Dimension(15, true), new Dimension(15, true), new Integer(51) });
    keyboardViewSubmitPressedStyle = new PropertyTable("keyboardviewsubmitpressed", 48, null, new LineBorder(0x0000, 1), new short[] { 0x7FC8, 144, 58, 388 }, new Object[] { new Dimension(1, true), new Dimension(15, true), new Dimension(15, true), new Integer(51) });
    // Its three Integers under 388, 369 and 412 are repeated unchanged in
    // keyboardViewDisplayStyle, which holds this table under key 1.
    keyboardViewDisplayFocusedStyle = new PropertyTable("keyboardviewdisplayfocused", 2096, null, new LineBorder(0x0000, 1), new short[] { 0x7FC8, 388, 369, 412 }, new Object[] { new Dimension(1, true), new Integer(49), new Integer(1), new Integer(1) });
    // menuItemStyle holds this table under key 1.
    menuItemFocusedStyle = new PropertyTable("menuitemfocused", 2049, new ColorBlock(new Color(0xffc600, false)), null, new short[] { 59, -17, -15, -7, -6 }, new Object[] { new Dimension(100, true), new Color(0xffffff, false), new Integer(0), new Dimension(5, false), new Dimension(2, false) });
    // Takes defaultBorder as its border, which is why that field must be initialized before the
    // static block runs.
    comboBoxFocusedStyle = new PropertyTable("comboboxfocused", 2048, new ColorBlock(new Color(0xff9702, false)), defaultBorder, new short[] { 14, 15, 13, 310, -14, -15 }, new Object[] { new Color(0xffffff, false), new Color(0xffffff, false), "/dot.png", PropertyTable.TRUE_VALUE, new Integer(0), new Integer(0) });
    moreButtonFocusedStyle = new PropertyTable("morebuttonfocused", 0x0000, new ImageItem(-1, "/more_focus.png", 3, 0, 0), null, new short[] { -5, -2, -4 }, new Object[] { new Dimension(3, true), new Dimension(50, true), new Dimension(3, true) });
    callButtonFocusedStyle = new PropertyTable("callbuttonfocused", 0x0000, new ImageItem(-1, "/focus_call_button.png", 3, 0, 0), null, new short[] { -5, -2, -4 }, new Object[] { new Dimension(3, true), new Dimension(25, true), new Dimension(3, true) });
    stdImageFocusedStyle = new PropertyTable("std_imagefocused", 0x0000, new ImageItem(0xffffff, "/focus_std_code.png", 3, 0, 0), null, new short[] { -2 }, new Object[] { new Dimension(65, true) });
    calenderImageFocusedStyle = new PropertyTable("calender_imagefocused", 0x0000, new ImageItem(-1, "/focus-calender.png", 3, 0, 0), null, new short[] { -2 }, new Object[] { new Dimension(65, true) });
    activateImageFocusedStyle = new PropertyTable("activate_imagefocused", 51, new ImageItem(-1, "/activate_hover.png", 3, 0, 0), null, new short[] { -5, -4, -15 }, new Object[] { new Dimension(5, true), new Dimension(40, true), new Integer(8) });
    // popupAlertStyle stores this table under key 2, so it must exist before registerStyles runs.
    noTitleStyle = new PropertyTable("notitle", 0x0000, new ColorBlock(new Color(0xffffff, false)), null, null, null);
    containerCategoryMenuScreenFocusedStyle = new PropertyTable("container_category_menuscreenfocused", 0x0003, null, null, new short[] { 4 }, new Object[] { new Integer(1) });
    // The string under key 5 has a single entry, matched by Integer 1 under key 4.
    containerMenuScreenFocusedStyle = new PropertyTable("container_menuscreenfocused", 2051, new RoundRectStyle(0xffc600, 10, 10), null, new short[] { 5, 4 }, new Object[] { "50%", new Integer(1) });
    getStatusButtonFocusedStyle = new PropertyTable("getstatusbuttonfocused", 0x0003, new ImageItem(-1, "/getstatusfocus.png", 3, 0, 0), null, new short[] { -5, -4 }, new Object[] { new Dimension(3, true), new Dimension(3, true) });
    // 0x0830 in hex is 2096, the same int passed by the keyboardviewdisplay tables.
    saveQueryFocusedStyle = new PropertyTable("save_queryfocused", 0x0830, new ColorBlock(new Color(0xF79F3B, false)), null, new short[] { -14, -17, -15, 150, 388 }, new Object[] { new Integer(0), new Color(0, false), new Integer(0), PropertyTable.FALSE_VALUE, new Integer(16) });
    calendarDayFocusedStyle = new PropertyTable("calendardayfocused", 2, new ColorBlock(new Color(0x222222, false)), null, new short[] { -17, -15, -6 }, new Object[] { new Color(0xefefef, false), new Integer(8), new Dimension(2, false) });
    calendarCurrentDayFocusedStyle = new PropertyTable("calendarcurrentdayfocused", 2, new ColorBlock(new Color(0x11aa11, false)), null, new short[] { -17, -15, -6 }, new Object[] { new Color(0xffffff, false), new Integer(8), new Dimension(2, false) });
    browserInputFocStyle = new PropertyTable("browserinputfoc", 2049, null, new Shadow(0x142850, 2, 10, 10), new short[] { -6, 209 }, new Object[] { new Dimension(1, false), PropertyTable.FALSE_VALUE });
    // choiceItemStyle stores this table under key 1.
    choiceItemFocusedStyle = new PropertyTable("choiceitemfocused", 0x0800, new ColorBlock(new Color(0xc0d9e0, false)), null, new short[] { -14, -15 }, new Object[] { new Integer(0), new Integer(0) });
    browserLinkFocStyle = new PropertyTable("browserlinkfoc", 0x0000, null, null, new short[] { 209, -10, -8, -14, -17 }, new Object[] { PropertyTable.FALSE_VALUE, new Dimension(1, false), new Dimension(1, false), new Integer(1), new Color(0xff0000, false) });
    calendarDayInactiveFocusedStyle = new PropertyTable("calendardayinactivefocused", 2, new ColorBlock(new Color(0x666666, false)), null, new short[] { -17, -15, -6 }, new Object[] { new Color(0xffffff, false), new Integer(8), new Dimension(2, false) });
    browserChoiceGroupPopupFocusedStyle = new PropertyTable("browserchoicegrouppopupfocused", 0x0000, new ColorBlock(new Color(0xc0c0c0, false)), null, new short[] { 209 }, new Object[] { PropertyTable.FALSE_VALUE });
    // Stored under key 1 by both textFieldStyle and paddedTextFieldStyle, so two tables share this
    // one object.
    textFieldFocusedStyle = new PropertyTable("textfieldfocused", 2048, new ColorBlock(new Color(0xff9702, false)), new LineBorder(0x0000, 1), new short[] { -6, -17, -15, 150 }, new Object[] { new Dimension(2, false), new Color(0, false), new Integer(0), PropertyTable.FALSE_VALUE });
    // Built last in this pass because it stores comboBoxFocusedStyle, created just above, under
    // key 1; moving it earlier would put null in that slot.
    comboBoxStyle = new PropertyTable("combobox", 2048, null, defaultBorder, new short[] { 14, 15, 13, 310, -14, -15, 1 }, new Object[] { new Color(0xffffff, false), new Color(0xffffff, false), "/dot.png", PropertyTable.TRUE_VALUE, new Integer(0), new Integer(0), comboBoxFocusedStyle });
  }
  
  /**
   * Second build pass, then registration: its tables store first-pass tables as values, and it
   * puts each table into styleMap under its lower-case name. Hashtable.put on a key that already
   * exists replaces the mapping, so the repeated puts further down bind each key to the same
   * object it already holds and the map ends up the same.
   */
  private static final void registerStyles()
  {
    // Refers to browserChoiceGroupPopupFocusedStyle from the first pass under key 1; the same
    // pattern runs through most tables built here.
    browserChoiceGroupPopupStyle = new PropertyTable("browserchoicegrouppopup", 0x0000, new ColorBlock(new Color(0xffffff, false)), null, new short[] { 209, 1 }, new Object[] { PropertyTable.FALSE_VALUE, browserChoiceGroupPopupFocusedStyle });
    saveQueryStyle = new PropertyTable("save_query", 0x0830, null, null, new short[] { -14, -17, -15, 150, 388, 1 }, new Object[] { new Integer(0), new Color(0, false), new Integer(0), PropertyTable.FALSE_VALUE, new Integer(16), saveQueryFocusedStyle });
    // Key 2 holds noTitleStyle instead of a focus table, and its Dimensions under -2 and -3 are
    // both 5 with the flag set.
    popupAlertStyle = new PropertyTable("popupalert", 4147, new ColorBlock(new Color(0xffffff, false)), null, new short[] { -2, -3, -17, 2 }, new Object[] { new Dimension(5, true), new Dimension(5, true), new Color(0, false), noTitleStyle });
    callButtonStyle = new PropertyTable("callbutton", 0x0000, new ImageItem(-1, "/call_button.png", 3, 0, 0), null, new short[] { -5, -2, -4, 1 }, new Object[] { new Dimension(3, true), new Dimension(25, true), new Dimension(3, true), callButtonFocusedStyle });
    // menuItemFocusedStyle under key 1 shares the -7 and -6 Dimensions (5 and 2) but replaces key
    // 59 with 100 instead of 45.
    menuItemStyle = new PropertyTable("menuitem", 2049, new ColorBlock(new Color(0x387F8E, false)), null, new short[] { -17, -15, -7, -6, 59, 1 }, new Object[] { new Color(0xffffff, false), new Integer(0), new Dimension(5, false), new Dimension(2, false), new Dimension(45, true), menuItemFocusedStyle });
    containerCategoryMenuScreenStyle = new PropertyTable("container_category_menuscreen", 0x0003, null, null, new short[] { 4, 1 }, new Object[] { new Integer(1), containerCategoryMenuScreenFocusedStyle });
    calendarDayStyle = new PropertyTable("calendarday", 2, null, null, new short[] { -6, -17, -15, 1 }, new Object[] { new Dimension(2, false), new Color(0x222222, false), new Integer(8), calendarDayFocusedStyle });
    choiceItemStyle = new PropertyTable("choiceitem", 0x0000, null, null, new short[] { -14, -15, 1 }, new Object[] { new Integer(0), new Integer(0), choiceItemFocusedStyle });
    calenderImageStyle = new PropertyTable("calender_image", 0x0000, new ImageItem(-1, "/calender.png", 3, 0, 0), null, new short[] { -2, 1 }, new Object[] { new Dimension(65, true), calenderImageFocusedStyle });
    // Key 1 comes first here, showing that the position of a key in the array is free as long as
    // its value sits at the same index.
    calendarCurrentDayStyle = new PropertyTable("calendarcurrentday", 2, new ColorBlock(new Color(0x88FF88, false)), null, new short[] { 1, -6, -17, -15 }, new Object[] { calendarCurrentDayFocusedStyle, new Dimension(2, false), new Color(0x222222, false), new Integer(8) });
    activateImageStyle = new PropertyTable("activate_image", 51, new ImageItem(-1, "/activate.png", 3, 0, 0), null, new short[] { -5, -4, 1, -15 }, new Object[] { new Dimension(5, true), new Dimension(40, true), activateImageFocusedStyle, new Integer(8) });
    getStatusButtonStyle = new PropertyTable("getstatusbutton", 0x0003, new ImageItem(-1, "/getstatus.png", 3, 0, 0), null, new short[] { -5, -4, 1 }, new Object[] { new Dimension(3, true), new Dimension(3, true), getStatusButtonFocusedStyle });
    // Its Shadow differs from the one in browserInputFocStyle, which it stores under key 1.
    browserInputStyle = new PropertyTable("browserinput", 2049, null, new Shadow(0x1E5556, 1, 10, 10), new short[] { 209, -6, 1 }, new Object[] { PropertyTable.FALSE_VALUE, new Dimension(2, false), browserInputFocStyle });
    calendarDayInactiveStyle = new PropertyTable("calendardayinactive", 2, null, null, new short[] { -17, -15, 1, -6 }, new Object[] { new Color(0x666666, false), new Integer(8), calendarDayInactiveFocusedStyle, new Dimension(2, false) });
    stdImageStyle = new PropertyTable("std_image", 0x0000, new ImageItem(0xffffff, "/std_code.png", 3, 0, 0), null, new short[] { -2, 1 }, new Object[] { new Dimension(65, true), stdImageFocusedStyle });
    browserLinkStyle = new PropertyTable("browserlink", 0x0000, null, null, new short[] { 209, -10, -8, -14, -17, 1 }, new Object[] { PropertyTable.FALSE_VALUE, new Dimension(1, false), new Dimension(1, false), new Integer(1), new Color(0xff, false), browserLinkFocStyle });
    containerMenuScreenStyle = new PropertyTable("container_menuscreen", 0x0003, null, null, new short[] { 4, 1 }, new Object[] { new Integer(1), containerMenuScreenFocusedStyle });
    moreButtonStyle = new PropertyTable("morebutton", 0x0000, new ImageItem(-1, "/more.png", 3, 0, 0), null, new short[] { -5, -2, -4, 1 }, new Object[] { new Dimension(3, true), new Dimension(50, true), new Dimension(3, true), moreButtonFocusedStyle });
    textFieldStyle = new PropertyTable("textfield", 2048, new ColorBlock(new Color(0xffffff, false)), new LineBorder(0x0000, 1), new short[] { -6, -17, -15, 150, 1 }, new Object[] { new Dimension(2, false), new Color(0, false), new Integer(0), PropertyTable.FALSE_VALUE, textFieldFocusedStyle });
    // Holds two tables at once, keyPressedStyle under key 292 and keyFocusedStyle under key 1;
    // keyShiftStyle through key123Style repeat these exact arrays.
    keyStyle = new PropertyTable("key", 51, null, new LineBorder(0x0000, 1), new short[] { 0x7FC8, -17, -15, 388, 292, 1, 144, 58 }, new Object[] { new Dimension(1, true), new Color(0, false), new Integer(16), new Integer(51), keyPressedStyle, keyFocusedStyle, new Dimension(15, true), new Dimension(15, true) });
    // Uses the keySpace variants under 292 and 1 and a width Dimension of 45, matching
    // keySpaceDimensionStyle.
    keySpaceStyle = new PropertyTable("keyspace", 51, null, new LineBorder(0x0000, 1), new short[] { 0x7FC8, -17, -15, 292, 1, 144, 58 }, new Object[] { new Dimension(1, true), new Color(0, false), new Integer(16), keySpacePressedStyle, keySpaceFocusedStyle, new Dimension(15, true), new Dimension(45, true) });
    keyShiftStyle = new PropertyTable("keyshift", 51, null, new LineBorder(0x0000, 1), new short[] { 0x7FC8, -17, -15, 388, 292, 1, 144, 58 }, new Object[] { new Dimension(1, true), new Color(0, false), new Integer(16), new Integer(51), keyPressedStyle, keyFocusedStyle, new Dimension(15, true), new Dimension(15, true) });
    keyDeleteStyle = new PropertyTable("keydelete", 51, null, new LineBorder(0x0000, 1), new short[] { 0x7FC8, -17, -15, 388, 292, 1, 144, 58 }, new Object[] { new Dimension(1, true), new Color(0, false), new Integer(16), new Integer(51), keyPressedStyle, keyFocusedStyle, new Dimension(15, true), new Dimension(15, true) });
    keyClearStyle = new PropertyTable("keyclear", 51, null, new LineBorder(0x0000, 1), new short[] { 0x7FC8, -17, -15, 388, 292, 1, 144, 58 }, new Object[] { new Dimension(1, true), new Color(0, false), new Integer(16), new Integer(51), keyPressedStyle, keyFocusedStyle, new Dimension(15, true), new Dimension(15, true) });
    keyAbcStyle = new PropertyTable("keyabc", 51, null, new LineBorder(0x0000, 1), new short[] { 0x7FC8, -17, -15, 388, 292, 1, 144, 58 }, new Object[] { new Dimension(1, true), new Color(0, false), new Integer(16), new Integer(51), keyPressedStyle, keyFocusedStyle, new Dimension(15, true), new Dimension(15, true) });
    key123Style = new PropertyTable("key123", 51, null, new LineBorder(0x0000, 1), new short[] { 0x7FC8, -17, -15, 388, 292, 1, 144, 58 }, new Object[] { new Dimension(1, true), new Color(0, false), new Integer(16), new Integer(51), keyPressedStyle, keyFocusedStyle, new Dimension(15, true), new Dimension(15, true) });
    keyRowStyle = new PropertyTable("keyrow", 3, null, null, new short[] { 39, -6, 1 }, new Object[] { new Arrow(), new Dimension(0, false), keyRowFocusedStyle });
    // Stores its focused table under key 1 and its pressed table under key 292, the same two keys
    // the key tables use.
    keyboardViewSubmitStyle = new PropertyTable("keyboardviewsubmit", 48, null, new LineBorder(0x0000, 1), new short[] { 0x7FC8, 144, 58, 388, 1, 292 }, new Object[] { new Dimension(1, true), new Dimension(15, true), new Dimension(15, true), new Integer(51), keyboardViewSubmitFocusedStyle, keyboardViewSubmitPressedStyle });
    keyboardViewDisplayStyle = new PropertyTable("keyboardviewdisplay", 2096, null, new LineBorder(0x0000, 1), new short[] { 0x7FC8, 388, 369, 412, 1 }, new Object[] { new Dimension(1, true), new Integer(49), new Integer(1), new Integer(1), keyboardViewDisplayFocusedStyle });
    // Reuses textFieldFocusedStyle under key 1 and adds Dimensions under -2 and -3 ahead of the
    // textfield settings.
    paddedTextFieldStyle = new PropertyTable("paddedtextfield", 2048, new ColorBlock(new Color(0xffffff, false)), new LineBorder(0x0000, 1), new short[] { -2, -3, -6, -17, -15, 150, 1 }, new Object[] { new Dimension(5, true), new Dimension(100, false), new Dimension(2, false), new Color(0, false), new Integer(0), PropertyTable.FALSE_VALUE, textFieldFocusedStyle });
    
    // register all the styles.
    styleMap.put("smsinfocontent", smsInfoContentStyle);
    styleMap.put("calendarweekday", calendarWeekdayStyle);
    styleMap.put("browsertextitalic", browserTextItalicStyle);
    styleMap.put("trainnumbername_container", trainNumberNameContainerStyle);
    styleMap.put("alertcontainer", alertContainerStyle);
    styleMap.put("banner_style", bannerStyle);
    styleMap.put("browseroptionitem", browserOptionItemStyle);
    styleMap.put("formbackground", formBackgroundStyle);
    styleMap.put("main_container", mainContainerStyle);
    styleMap.put("mybrowser", myBrowserStyle);
    styleMap.put("addimage", addImageStyle);
    styleMap.put("imagealign", imageAlignStyle);
    styleMap.put("spaced_filterscreencontainer", spacedFilterScreenContainerStyle);
    styleMap.put("menu", menuStyle);
    styleMap.put("browsertext", browserTextStyle);
    styleMap.put("listitem", listItemStyle);
    styleMap.put("browserchoicegroupexclusive", browserChoiceGroupExclusiveStyle);
    styleMap.put("pnrenquirystringlarge_activate", pnrEnquiryStringLargeActivateStyle);
    styleMap.put("centerlayout", centerLayoutStyle);
    styleMap.put("browserradio", browserRadioStyle);
    styleMap.put("smscontent", smsContentStyle);
    styleMap.put("default", defaultStyle);
    styleMap.put("browsertextcode", browserTextCodeStyle);
    styleMap.put("browserchoicegroupmultiple", browserChoiceGroupMultipleStyle);
    styleMap.put("listbackground", listBackgroundStyle);
    styleMap.put("pnrcontainer", pnrContainerStyle);
    styleMap.put("paddedstringformat", paddedStringFormatStyle);
    styleMap.put("filter", filterStyle);
    styleMap.put("image_container", imageContainerStyle);
    styleMap.put("stringformat", stringFormatStyle);
    styleMap.put("browsertextbolditalic", browserTextBoldItalicStyle);
    styleMap.put("gaugetext", gaugeTextStyle);
    styleMap.put("pnrenquirystringlarge", pnrEnquiryStringLargeStyle);
    styleMap.put("graytext", grayTextStyle);
    styleMap.put("browsertextbold", browserTextBoldStyle);
    styleMap.put("title", titleStyle);
    styleMap.put("browseroption", browserOptionStyle);
    styleMap.put("scrollbar", scrollbarStyle);
    styleMap.put("sub_enter_container", subEnterContainerStyle);
    styleMap.put("browser", browserStyle);
    styleMap.put("menuitems_font", menuItemsFontStyle);
    styleMap.put("onecolumncontainer", oneColumnContainerStyle);
    styleMap.put("rssdescriptionalert", rssDescriptionAlertStyle);
    styleMap.put("fish_category_container", fishCategoryContainerStyle);
    styleMap.put("busyindicatorcircular", busyIndicatorCircularStyle);
    styleMap.put("filterscreencontainer", filterScreenContainerStyle);
    styleMap.put("activatecontent", activateContentStyle);
    styleMap.put("bottom_container", bottomContainerStyle);
    styleMap.put("alertcontent", alertContentStyle);
    styleMap.put("gaugeform", gaugeFormStyle);
    styleMap.put("twocolumn", twoColumnStyle);
    styleMap.put("category_menuitems_font", categoryMenuItemsFontStyle);
    styleMap.put("subheader", subheaderStyle);
    styleMap.put("top_container", topContainerStyle);
    styleMap.put("browsercheckbox", browserCheckboxStyle);
    styleMap.put("fontsize", fontSizeStyle);
    styleMap.put("focused", focusedStyle);
    styleMap.put("keydimension", keyDimensionStyle);
    styleMap.put("keyspacedimension", keySpaceDimensionStyle);
    styleMap.put("keyblank", keyBlankStyle);
    styleMap.put("keyboard", keyboardStyle);
    styleMap.put("keyboardview", keyboardViewStyle);
    styleMap.put("keyboardviewheader", keyboardViewHeaderStyle);
    styleMap.put("stringcontainer", stringContainerStyle);
    styleMap.put("threecolumncontainer", threeColumnContainerStyle);
    styleMap.put("busyindicatorcircularalign", busyIndicatorCircularAlignStyle);
    styleMap.put("nopaddingstyle", noPaddingStyle);
    styleMap.put("choicegroup", choiceGroupStyle);
    styleMap.put("bottom_items_container", bottomItemsContainerStyle);
    styleMap.put("container", containerStyle);
    styleMap.put("category_container", categoryContainerStyle);
    styleMap.put("keypressed", keyPressedStyle);
    styleMap.put("keyfocused", keyFocusedStyle);
    styleMap.put("keyspacepressed", keySpacePressedStyle);
    styleMap.put("keyspacefocused", keySpaceFocusedStyle);
    styleMap.put("keyrowfocused", keyRowFocusedStyle);
    styleMap.put("keyboardviewsubmitfocused", keyboardViewSubmitFocusedStyle);
    styleMap.put("keyboardviewsubmitpressed", keyboardViewSubmitPressedStyle);
    styleMap.put("keyboardviewdisplayfocused", keyboardViewDisplayFocusedStyle);
    styleMap.put("menuitemfocused", menuItemFocusedStyle);
    styleMap.put("comboboxfocused", comboBoxFocusedStyle);
    styleMap.put("morebuttonfocused", moreButtonFocusedStyle);
    styleMap.put("callbuttonfocused", callButtonFocusedStyle);
    styleMap.put("std_imagefocused", stdImageFocusedStyle);
    styleMap.put("calender_imagefocused", calenderImageFocusedStyle);
    styleMap.put("activate_imagefocused", activateImageFocusedStyle);
    styleMap.put("notitle", noTitleStyle);
    styleMap.put("container_category_menuscreenfocused", containerCategoryMenuScreenFocusedStyle);
    styleMap.put("container_menuscreenfocused", containerMenuScreenFocusedStyle);
    styleMap.put("getstatusbuttonfocused", getStatusButtonFocusedStyle);
    styleMap.put("save_queryfocused", saveQueryFocusedStyle);
    styleMap.put("calendardayfocused", calendarDayFocusedStyle);
    styleMap.put("calendarcurrentdayfocused", calendarCurrentDayFocusedStyle);
    styleMap.put("browserinputfoc", browserInputFocStyle);
    styleMap.put("choiceitemfocused", choiceItemFocusedStyle);
    styleMap.put("browserlinkfoc", browserLinkFocStyle);
    styleMap.put("calendardayinactivefocused", calendarDayInactiveFocusedStyle);
    styleMap.put("browserchoicegrouppopupfocused", browserChoiceGroupPopupFocusedStyle);
    styleMap.put("textfieldfocused", textFieldFocusedStyle);
    styleMap.put("combobox", comboBoxStyle);
    styleMap.put("browserchoicegrouppopup", browserChoiceGroupPopupStyle);
    styleMap.put("save_query", saveQueryStyle);
    styleMap.put("popupalert", popupAlertStyle);
    styleMap.put("callbutton", callButtonStyle);
    styleMap.put("menuitem", menuItemStyle);
    styleMap.put("container_category_menuscreen", containerCategoryMenuScreenStyle);
    styleMap.put("calendarday", calendarDayStyle);
    styleMap.put("choiceitem", choiceItemStyle);
    styleMap.put("calender_image", calenderImageStyle);
    styleMap.put("calendarcurrentday", calendarCurrentDayStyle);
    styleMap.put("activate_image", activateImageStyle);
    styleMap.put("getstatusbutton", getStatusButtonStyle);
    styleMap.put("browserinput", browserInputStyle);
    styleMap.put("calendardayinactive", calendarDayInactiveStyle);
    styleMap.put("std_image", stdImageStyle);
    styleMap.put("browserlink", browserLinkStyle);
    styleMap.put("container_menuscreen", containerMenuScreenStyle);
    styleMap.put("morebutton", moreButtonStyle);
    styleMap.put("textfield", textFieldStyle);
    styleMap.put("key", keyStyle);
    styleMap.put("keyspace", keySpaceStyle);
    styleMap.put("keyshift", keyShiftStyle);
    styleMap.put("keydelete", keyDeleteStyle);
    styleMap.put("keyclear", keyClearStyle);
    styleMap.put("keyabc", keyAbcStyle);
    styleMap.put("key123", key123Style);
    styleMap.put("keyrow", keyRowStyle);
    styleMap.put("keyboardviewsubmit", keyboardViewSubmitStyle);
    styleMap.put("keyboardviewdisplay", keyboardViewDisplayStyle);
    styleMap.put("paddedtextfield", paddedTextFieldStyle);

    // These keyboard names were already registered above; re-putting them binds each to the
    // identical object, so lookups return the same table.
    styleMap.put("keydimension", keyDimensionStyle);
    styleMap.put("keyspacedimension", keySpaceDimensionStyle);
    styleMap.put("key", keyStyle);
    styleMap.put("keyspace", keySpaceStyle);
    styleMap.put("keyshift", keyShiftStyle);
    styleMap.put("keydelete", keyDeleteStyle);
    styleMap.put("keyclear", keyClearStyle);
    styleMap.put("keyabc", keyAbcStyle);
    styleMap.put("key123", key123Style);
    styleMap.put("keyblank", keyBlankStyle);
    styleMap.put("keyrow", keyRowStyle);
    styleMap.put("keyboard", keyboardStyle);
    styleMap.put("keyboardview", keyboardViewStyle);
    styleMap.put("keyboardviewheader", keyboardViewHeaderStyle);
    styleMap.put("keyboardviewsubmit", keyboardViewSubmitStyle);
    styleMap.put("keyboardviewdisplay", keyboardViewDisplayStyle);
    
    // Repeats two background registrations made earlier; the mapped objects are unchanged.
    styleMap.put("formbackground", formBackgroundStyle);
    styleMap.put("filter", filterStyle);

    // Repeats font, text and image registrations made earlier under the same names.
    styleMap.put("menuitems_font", menuItemsFontStyle);
    styleMap.put("category_menuitems_font", categoryMenuItemsFontStyle);
    styleMap.put("fontsize", fontSizeStyle);
    styleMap.put("centerlayout", centerLayoutStyle);
    styleMap.put("activatecontent", activateContentStyle);
    styleMap.put("stringformat", stringFormatStyle);
    styleMap.put("graytext", grayTextStyle);
    styleMap.put("imagealign", imageAlignStyle);
    styleMap.put("pnrenquirystringlarge", pnrEnquiryStringLargeStyle);
    styleMap.put("pnrenquirystringlarge_activate", pnrEnquiryStringLargeActivateStyle);
    styleMap.put("paddedstringformat", paddedStringFormatStyle);
    styleMap.put("addimage", addImageStyle);
    styleMap.put("paddedtextfield", paddedTextFieldStyle);
    styleMap.put("combobox", comboBoxStyle);

    // Repeats the button and content registrations made earlier under the same names.
    styleMap.put("morebutton", moreButtonStyle);
    styleMap.put("smscontent", smsContentStyle);
    styleMap.put("smsinfocontent", smsInfoContentStyle);
    styleMap.put("callbutton", callButtonStyle);
    styleMap.put("std_image", stdImageStyle);
    styleMap.put("calender_image", calenderImageStyle);
    styleMap.put("activate_image", activateImageStyle);

    // Repeats the container registrations made earlier; the last put of a name wins, and here it
    // is the same table.
    styleMap.put("stringcontainer", stringContainerStyle);
    styleMap.put("filterscreencontainer", filterScreenContainerStyle);
    styleMap.put("spaced_filterscreencontainer", spacedFilterScreenContainerStyle);
    styleMap.put("threecolumncontainer", threeColumnContainerStyle);
    styleMap.put("twocolumn", twoColumnStyle);
    styleMap.put("pnrcontainer", pnrContainerStyle);
    styleMap.put("trainnumbername_container", trainNumberNameContainerStyle);
    styleMap.put("container_menuscreen", containerMenuScreenStyle);
    styleMap.put("gaugeform", gaugeFormStyle);
    styleMap.put("busyindicatorcircularalign", busyIndicatorCircularAlignStyle);
    styleMap.put("alertcontainer", alertContainerStyle);
    styleMap.put("mybrowser", myBrowserStyle);
    styleMap.put("nopaddingstyle", noPaddingStyle);
    styleMap.put("onecolumncontainer", oneColumnContainerStyle);
    styleMap.put("banner_style", bannerStyle);
    styleMap.put("choicegroup", choiceGroupStyle);
    styleMap.put("top_container", topContainerStyle);
    styleMap.put("bottom_items_container", bottomItemsContainerStyle);
    styleMap.put("bottom_container", bottomContainerStyle);
    styleMap.put("container", containerStyle);
    styleMap.put("sub_enter_container", subEnterContainerStyle);
    styleMap.put("category_container", categoryContainerStyle);
    styleMap.put("fish_category_container", fishCategoryContainerStyle);
    styleMap.put("main_container", mainContainerStyle);
    styleMap.put("image_container", imageContainerStyle);
    styleMap.put("container_category_menuscreen", containerCategoryMenuScreenStyle);
    styleMap.put("getstatusbutton", getStatusButtonStyle);
  }
  
  /**
   * Loads an image resource by path, consulting the shared cache first. A cached image is returned
   * even when useImageCache is false; that flag only decides whether a freshly loaded image is
   * stored. baseClass takes no part in the lookup.
   */
  public static Image loadImage(final String name, final Object baseClass, final boolean useImageCache) throws IOException
  {
    // Skips the lookup while no call has asked for caching yet, since the map does not exist until
    // then.
    if (imageCache != null)
    {
      // Keyed by the exact path string, so "/a.png" and "a.png" are separate entries.
      final Image image = (Image)imageCache.get(name);
      if (image != null)
        return image;
    }
    
    Image image = null;
    
    // Image.createImage loads the resource from the application JAR and throws IOException if it
    // cannot be read; that exception passes to the caller and nothing is cached.
    image = Image.createImage(name);
    
    // With caching off, each call creates a new Image, unless an earlier caching call already
    // stored this name.
    if (useImageCache)
    {
      // Created on the first caching request, so programs that never cache never allocate the map.
      if (imageCache == null)
        imageCache = new Hashtable();
      // A later call with the same name returns this object instead of reloading it.
      imageCache.put(name, image);
    }
    
    return image;
  }
  
  /**
   * Looks a table up by name, trying the exact string and then its lower-case form. Registered
   * names are written in lower case, so "TextField" misses on the first lookup and hits on
   * "textfield". Returns null when neither form is registered; unlike the other lookups it does
   * not fall back to defaultStyle.
   */
  public static PropertyTable findStyle(final String name)
  {
    // Keys that resolveStyle cached, such as "type>name", can also be found here because they live
    // in the same map.
    PropertyTable theme = (PropertyTable)styleMap.get(name);
    
    // fall back to the lower-case name.
    if (theme == null)
      theme = (PropertyTable)styleMap.get(name.toLowerCase());
    
    return theme;
  }
  
  /**
   * Picks a table for a component from its style name, its owner's className and, for a direct
   * child of a root, its parent's name. Keys are tried from most to least specific, then the plain
   * style name, then defaultStyle. The result is cached in styleMap under the first composite key,
   * so a repeat call for the same combination ends at the first lookup.
   */
  public static PropertyTable resolveStyle(final Component component)
  {
    // Without an owner there is no type name to build keys from, so the fallback table is returned
    // at once and nothing is cached.
    if (component.owner == null)
      return defaultStyle;
    
    // May be null; StringBuffer.append of a null String writes "null", so keys then contain that
    // word, and the plain-name lookup below is skipped.
    final String styleName = component.styleName;
    // The owner must be a CommandBar; any other owner type makes this cast throw
    // ClassCastException.
    final String typeName = ((CommandBar)component.owner).className;
    
    PropertyTable style = null;
    
    // compute a style key based on the available information.
    final StringBuffer styleKeyBuf = new StringBuffer();
    // Stays null for components two or more levels below a root, which means those results are
    // never cached.
    String styleKey = null;
    
    // Every composite key starts with the owner's className, so the same style name can resolve
    // differently under different owners.
    styleKeyBuf.append(typeName);
    // component without a parent: key is "type>style".
    if (component.parent == null)
    {
      // Example: typeName "form" and styleName "title" give "form>title".
      styleKeyBuf.append('>').append(styleName);
      
      styleKey = styleKeyBuf.toString();
      // A hit here is often an entry cached by an earlier call for the same component pair.
      style = (PropertyTable)styleMap.get(styleKey);
      if (style != null)
        return style;
      
      // Second form for a root component, "form title" in the same example; a hit is not returned
      // here but goes on to be cached under "form>title" below.
      style = (PropertyTable)styleMap.get(new StringBuffer().append(typeName).append(" ").append(styleName).toString());
    }
    else if (component.parent.parent == null) // is the parent a root component?
    {
      // Reached only for a direct child of a root; deeper components skip all composite keys.
      final Component parent = component.parent;
      
      // if there is no style name, we're only able to identify by the type name.
      final String parentStyleOrTypeName = (parent.styleName == null) ? parent.getTypeName() : parent.styleName;
      
      // style key comprising the type name, the parent's name and the style of the component.
      styleKeyBuf.append('>').append(parentStyleOrTypeName).append('>').append(styleName);
      
      // Example: owner "form", parent named "container", style "textfield" gives
      // "form>container>textfield".
      styleKey = styleKeyBuf.toString();
      style = (PropertyTable)styleMap.get(styleKey);
      
      // exit immediately if the style was found.
      if (style != null)
        return style;
      
      // attempt the other combinations in turn.
      StringBuffer tempBuf = new StringBuffer().append(typeName).append(" ").append(styleName);
      // Second try drops the parent: "form textfield".
      style = (PropertyTable)styleMap.get(tempBuf.toString());
      // if not found, continue on.
      if (style == null)
      {
        // Third try joins type and style with an asterisk: "form*textfield".
        tempBuf = new StringBuffer().append(typeName).append("*").append(styleName);
        style = (PropertyTable)styleMap.get(tempBuf.toString());
        if (style == null)
        {
          // Fourth try drops the owner type: "container>textfield".
          tempBuf = new StringBuffer().append(parentStyleOrTypeName).append(">").append(styleName);
          style = (PropertyTable)styleMap.get(tempBuf.toString());
          if (style == null)
          {
            // Last composite form: "container textfield"; if all five miss, the plain-name lookup
            // below runs.
            tempBuf = new StringBuffer().append(parentStyleOrTypeName).append(" ").append(styleName);
            style = (PropertyTable)styleMap.get(tempBuf.toString());
          }
        }
      }
    }
    
    // Reached with null style after every composite key missed, and also for deeper components,
    // which tried none.
    if (style == null)
    {
      // look up the style by its plain name.
      if (styleName != null)
      {
        // Example: "textfield" is registered, so a component whose composite keys all missed still
        // gets textFieldStyle.
        style = (PropertyTable)styleMap.get(styleName);
      }
      
      // fall back to the default style.
      if (style == null)
      {
        // Keeps the method from returning null while defaultStyle is set.
        style = defaultStyle;
      }
    }
    
    // cache the resolved style under the computed key.
    if (styleKey != null && style != null)
    {
      // Stores the chosen table under the most specific key, so the next call for
      // "form>container>textfield" returns at the first lookup. These entries stay in the map,
      // which makes them visible to findStyle and clearCaches.
      styleMap.put(styleKey, style);
    }
    
    // For deeper components no cache entry is written, so each call repeats the plain-name lookup.
    return style;
  }
  
  /**
   * Looks up a table by the element's className alone, with no lower-case retry and no composite
   * keys; an unregistered name yields defaultStyle, never null.
   */
  public static PropertyTable findStyleForElement(final CommandBar elt)
  {
    // Because resolveStyle caches keys starting with className, only an exact className entry can
    // match here, such as a registered style name equal to it.
    final PropertyTable style = (PropertyTable)styleMap.get(elt.className);
    if (style == null)
    {
      // return a generic style.
      return StyleRegistry.defaultStyle;
    }
    return style;
  }
  
  /**
   * Clears the image cache and refreshes every registered style.
   */
  public static void clearCaches()
  {
    // Emptied in place rather than set to null, so the next caching loadImage call reuses the same
    // map and reloads images on demand.
    if (imageCache != null)
      imageCache.clear();
    
    // Walks every entry, including composite keys cached by resolveStyle; a table stored under
    // several keys has refresh called once for each of them.
    for (Enumeration e = styleMap.elements(); e.hasMoreElements();)
    {
      ((PropertyTable)e.nextElement()).refresh();
    }
  }
}
