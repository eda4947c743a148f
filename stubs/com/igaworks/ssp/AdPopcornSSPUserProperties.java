// Stand-in for the AdPopcorn SSP SDK (ad service, not served here): the user's targeting
// properties, kept as given.
package com.igaworks.ssp;

public class AdPopcornSSPUserProperties {
    public final int gender;
    public final int yob;
    public final String language;
    public final String country;

    private AdPopcornSSPUserProperties(Builder b) {
        gender = b.gender;
        yob = b.yob;
        language = b.language;
        country = b.country;
    }

    public static class Builder {
        private int gender;
        private int yob;
        private String language;
        private String country;

        public Builder gender(int gender) { this.gender = gender; return this; }

        public Builder yob(int yob) { this.yob = yob; return this; }

        public Builder language(String language) { this.language = language; return this; }

        public Builder country(String country) { this.country = country; return this; }

        public AdPopcornSSPUserProperties build() { return new AdPopcornSSPUserProperties(this); }
    }
}
