// Stand-in for RealmConfiguration: the in-process store has no file, schema or migration.
package io.realm;

public class RealmConfiguration {
    public static class Builder {
        /** deleteRealmIfMigrationNeeded */
        public Builder a() {
            return this;
        }

        /** build */
        public RealmConfiguration b() {
            return new RealmConfiguration();
        }
    }
}
