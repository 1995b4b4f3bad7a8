// Stands in for the JD ad SDK (com.jd.ad.sdk), which no public registry serves: only what the mediation
// SDK's jd adapters call. No ad network is reached: every load answers "no ad".
package com.jd.ad.sdk.dl.addata;

import java.util.List;

/** What a loaded native ad shows (none loads here). */
public interface JADMaterialData {
    String getTitle();

    String getDescription();

    List<String> getImageUrls();

    String getVideoUrl();

    int getMediaSpecSetType();

    int getEventInteractionType();
}
