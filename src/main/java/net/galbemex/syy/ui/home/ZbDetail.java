/*
 * Empty class with no fields or methods, holding no data.
 */
package net.galbemex.syy.ui.home;

public class ZbDetail {
}
