/*
 * Declares no methods; PagerScrollListener casts it to LogoInfoPagerAdapter.
 */
package app.logo.action;

public interface LogoResultMarker {

}
