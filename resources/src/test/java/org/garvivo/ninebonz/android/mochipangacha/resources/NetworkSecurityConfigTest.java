/*
 * Loads the network security config XML through its generated R id and checks the first start
 * tag's name, so a wrong id or a missing compiled resource fails.
 */
package org.garvivo.ninebonz.android.mochipangacha.resources;

import static org.junit.Assert.assertEquals;

import android.content.res.XmlResourceParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The compiled resources answer to the ids that R gives. */
@RunWith(RobolectricTestRunner.class)
public class NetworkSecurityConfigTest {

  @Test
  public void networkSecurityConfigIsFoundByItsId() throws Exception {
    XmlResourceParser parser =
        RuntimeEnvironment.getApplication().getResources().getXml(R.xml.network_security_config);
    int event = parser.next();
    // Leading events such as START_DOCUMENT are skipped; stopping at END_DOCUMENT ends the loop on
    // an empty file, where getName then gives null.
    while (event != XmlResourceParser.START_TAG && event != XmlResourceParser.END_DOCUMENT) {
      event = parser.next();
    }
    assertEquals("network-security-config", parser.getName());
  }
}
