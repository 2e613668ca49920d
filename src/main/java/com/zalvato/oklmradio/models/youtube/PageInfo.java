/*
 * Holds the per-page and total result counts that Gson reads from a paged reply; both getters are
 * private, so only this class reads them.
 */
package com.zalvato.oklmradio.models.youtube;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PageInfo implements Serializable {

    @SerializedName("resultsPerPage")
    private int resultsPerPage;

    @SerializedName("totalResults")
    private int totalResults;


    /** @return Results count per page */
    private int getResultsPerPage() {
        return resultsPerPage;
    }

    /** @return Total results */
    private int getTotalResults() {
        return totalResults;
    }
}
