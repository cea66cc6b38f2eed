package com.beltetra.francyconverflow;

/**
 * Lookup tables. Each array lists its values in ascending order, and a value's position is the
 * index used to read it back. The FancyCoverFlow_* constants 0 to 6 are those indexes for
 * FancyCoverFlow. Inserting, removing or reordering an entry shifts every later index, so the
 * constants must move with it.
 */
public final class Styleable {

    /**
     * Attributes for FancyCoverFlow
     * <p>
     * <p>Includes the following attributes:</p>
     * <p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #FancyCoverFlow_actionDistance com.beltetra.francyconverflow:actionDistance}</code></td><td></td></tr>
     * <tr><td><code>{@link #FancyCoverFlow_isNeedDivideTwo com.beltetra.francyconverflow:isNeedDivideTwo}</code></td><td></td></tr>
     * <tr><td><code>{@link #FancyCoverFlow_maxRotation com.beltetra.francyconverflow:maxRotation}</code></td><td></td></tr>
     * <tr><td><code>{@link #FancyCoverFlow_scaleDownGravity com.beltetra.francyconverflow:scaleDownGravity}</code></td><td></td></tr>
     * <tr><td><code>{@link #FancyCoverFlow_unselectedAlpha com.beltetra.francyconverflow:unselectedAlpha}</code></td><td></td></tr>
     * <tr><td><code>{@link #FancyCoverFlow_unselectedSaturation com.beltetra.francyconverflow:unselectedSaturation}</code></td><td></td></tr>
     * <tr><td><code>{@link #FancyCoverFlow_unselectedScale com.beltetra.francyconverflow:unselectedScale}</code></td><td></td></tr>
     * </table>
     *
     * @attr ref R.styleable#FancyCoverFlow_actionDistance
     * @attr ref R.styleable#FancyCoverFlow_isNeedDivideTwo
     * @attr ref R.styleable#FancyCoverFlow_maxRotation
     * @attr ref R.styleable#FancyCoverFlow_scaleDownGravity
     * @attr ref R.styleable#FancyCoverFlow_unselectedAlpha
     * @attr ref R.styleable#FancyCoverFlow_unselectedSaturation
     * @attr ref R.styleable#FancyCoverFlow_unselectedScale
     */
    public static final int[] FancyCoverFlow = {
            2130968589, 2130968830, 2130968927, 2130969084, 2130969323, 2130969325, 2130969326
    };

    /**
     * <p>
     * This symbol is the offset where the {@link com.beltetra.francyconverflow.R.attr#actionDistance}
     * attribute's value can be found in the {@link #FancyCoverFlow} array.
     *
     * @attr name com.beltetra.francyconverflow:actionDistance
     */
    public static final int FancyCoverFlow_actionDistance = 0;
    /**
     * <p>
     * This symbol is the offset where the {@link com.beltetra.francyconverflow.R.attr#isNeedDivideTwo}
     * attribute's value can be found in the {@link #FancyCoverFlow} array.
     *
     * @attr name com.beltetra.francyconverflow:isNeedDivideTwo
     */
    public static final int FancyCoverFlow_isNeedDivideTwo = 1;
    /**
     * <p>
     * This symbol is the offset where the {@link com.beltetra.francyconverflow.R.attr#maxRotation}
     * attribute's value can be found in the {@link #FancyCoverFlow} array.
     *
     * @attr name com.beltetra.francyconverflow:maxRotation
     */
    public static final int FancyCoverFlow_maxRotation = 2;
    /**
     * <p>
     * This symbol is the offset where the {@link com.beltetra.francyconverflow.R.attr#scaleDownGravity}
     * attribute's value can be found in the {@link #FancyCoverFlow} array.
     *
     * @attr name com.beltetra.francyconverflow:scaleDownGravity
     */
    public static final int FancyCoverFlow_scaleDownGravity = 3;
    /**
     * <p>
     * This symbol is the offset where the {@link com.beltetra.francyconverflow.R.attr#unselectedAlpha}
     * attribute's value can be found in the {@link #FancyCoverFlow} array.
     *
     * @attr name com.beltetra.francyconverflow:unselectedAlpha
     */
    public static final int FancyCoverFlow_unselectedAlpha = 4;
    /**
     * <p>
     * This symbol is the offset where the {@link com.beltetra.francyconverflow.R.attr#unselectedSaturation}
     * attribute's value can be found in the {@link #FancyCoverFlow} array.
     *
     * @attr name com.beltetra.francyconverflow:unselectedSaturation
     */
    public static final int FancyCoverFlow_unselectedSaturation = 5;
    /**
     * <p>
     * This symbol is the offset where the {@link com.beltetra.francyconverflow.R.attr#unselectedScale}
     * attribute's value can be found in the {@link #FancyCoverFlow} array.
     *
     * @attr name com.beltetra.francyconverflow:unselectedScale
     */
    public static final int FancyCoverFlow_unselectedScale = 6;

    /**
     * The same position in different arrays means different things. ActionBar and Toolbar share
     * several values at different positions: 2130968701 is index 3 here and index 5 in Toolbar. An
     * index valid for one array is not valid for the other.
     */
    public static final int[] ActionBar = {2130968627, 2130968629, 2130968630, 2130968701, 2130968702, 2130968703,
            2130968704, 2130968705, 2130968706, 2130968725, 2130968731, 2130968732, 2130968747, 2130968802,
            2130968803, 2130968807, 2130968808, 2130968811, 2130968821, 2130968834, 2130968919, 2130969000,
            2130969025, 2130969031, 2130969032, 2130969182, 2130969185, 2130969239, 2130969250};
    /**
     * Single-entry arrays such as this one, ActionMenuItemView, ButtonBarLayout and
     * PopupWindowBackgroundState have 0 as their only valid index.
     */
    public static final int[] ActionBarLayout = {16842931};
    public static final int[] ActionMenuItemView = {16843071};
    public static final int[] ActionMode = {2130968627, 2130968629, 2130968680, 2130968802, 2130969185, 2130969250};
    public static final int[] ActivityChooserView = {2130968751, 2130968824};
    public static final int[] AlertDialog = {16842994, 2130968651, 2130968652, 2130968910, 2130968911, 2130968985,
            2130969112, 2130969113};
    public static final int[] AppCompatImageView = {16843033, 2130969123, 2130969237, 2130969238};
    public static final int[] AppCompatTextView = {16842804, 2130968622, 2130968623, 2130968624, 2130968625,
            2130968626, 2130968772, 2130969215};
    /**
     * This is the largest table. Its first two values are smaller than the rest, which keeps the
     * ascending order. A new value therefore goes in by magnitude, not at the end.
     */
    public static final int[] AppCompatTheme = {16842839, 16842926, 2130968577, 2130968578, 2130968579, 2130968580,
            2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588,
            2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
            2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
            2130968607, 2130968608, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968621,
            2130968642, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649, 2130968653, 2130968654,
            2130968671, 2130968672, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691,
            2130968692, 2130968693, 2130968694, 2130968695, 2130968713, 2130968729, 2130968730, 2130968733,
            2130968735, 2130968738, 2130968739, 2130968744, 2130968745, 2130968746, 2130968807, 2130968819,
            2130968908, 2130968909, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917,
            2130968918, 2130969015, 2130969016, 2130969017, 2130969024, 2130969026, 2130969035, 2130969037,
            2130969038, 2130969039, 2130969094, 2130969097, 2130969098, 2130969099, 2130969120, 2130969121,
            2130969190, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222,
            2130969223, 2130969224, 2130969227, 2130969290, 2130969291, 2130969292, 2130969293, 2130969330,
            2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357,
            2130969358, 2130969359};
    public static final int[] ButtonBarLayout = {2130968616};
    public static final int[] CompoundButton = {16843015, 2130968655, 2130968656};
    public static final int[] DrawerArrowToggle = {2130968619, 2130968620, 2130968633, 2130968685, 2130968736,
            2130968790, 2130969119, 2130969230};
    public static final int[] LinearLayoutCompat = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968732,
            2130968734, 2130968960, 2130969110};
    /**
     * This array starts with the same value as ActionBarLayout (16842931), but the two arrays are
     * not interchangeable.
     */
    public static final int[] LinearLayoutCompat_Layout = {16842931, 16842996, 16842997, 16843137};
    public static final int[] ListPopupWindow = {16843436, 16843437};
    /**
     * Most of these values recur in MenuItem at other positions. For example, 16842766 is index 0
     * here and index 1 in MenuItem.
     */
    public static final int[] MenuGroup = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] MenuItem = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
            16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968609, 2130968610,
            2130968618, 2130968700, 2130968815, 2130968816, 2130969003, 2130969109, 2130969294};
    public static final int[] MenuView = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
            2130969027, 2130969180};
    public static final int[] PopupWindow = {16843126, 16843465, 2130969008};
    public static final int[] PopupWindowBackgroundState = {2130969173};
    public static final int[] SearchView = {16842970, 16843039, 16843296, 16843364, 2130968679, 2130968696,
            2130968727, 2130968794, 2130968818, 2130968840, 2130969033, 2130969034, 2130969092, 2130969093,
            2130969181, 2130969186, 2130969331};
    public static final int[] Spinner = {16842930, 16843126, 16843131, 16843362, 2130969025};
    public static final int[] SwitchCompat = {16843044, 16843045, 16843074, 2130969111, 2130969122, 2130969188,
            2130969189, 2130969191, 2130969231, 2130969232, 2130969233, 2130969316, 2130969317, 2130969318};
    /**
     * The last two values match AppCompatTextView (2130968772, 2130969215). They sit at indexes 11
     * and 12 here but at 6 and 7 there.
     */
    public static final int[] TextAppearance = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 2130968772, 2130969215};
    public static final int[] Toolbar = {16842927, 16843072, 2130968650, 2130968681, 2130968682, 2130968701,
            2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968919, 2130968920, 2130968924,
            2130968998, 2130968999, 2130969025, 2130969182, 2130969183, 2130969184, 2130969239, 2130969241,
            2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969248, 2130969249};
    public static final int[] View = {16842752, 16842970, 2130969011, 2130969012, 2130969229};
    public static final int[] ViewBackgroundHelper = {16842964, 2130968631, 2130968632};
    public static final int[] ViewStubCompat = {16842960, 16842994, 16842995};
}
