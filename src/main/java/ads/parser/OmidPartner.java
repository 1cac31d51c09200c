/*
 * Builds one Open Measurement partner descriptor, once, as an interface constant.
 */
package ads.parser;

import com.iab.omid.library.corpmailru.adsession.Partner;

public interface OmidPartner {
	Partner PARTNER = Partner.createPartner("Corpmailru", "5.22.1");
}
