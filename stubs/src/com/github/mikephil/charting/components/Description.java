/* Stand-in for MPAndroidChart (not served here): only the members this app calls, written from its callers. */
package com.github.mikephil.charting.components;

/** 图表描述文字；本图只用到开关，不画文字。 */
public class Description extends ComponentBase {
}
