/*
 * Entry point activity that takes all its behaviour from AIR's AppEntry unchanged.
 */
package air.it.falcosoft.catalogo2;

import air.com.adobe.appentry.AppEntry;

public class AIRAppEntry extends AppEntry {}
