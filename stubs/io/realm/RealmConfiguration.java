// Stand-in for Realm's io.realm.RealmConfiguration and its Builder (Builder(Context).build()). It
// names the store file, "default.realm" in the app's files directory, as Realm's default
// configuration does.
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {
    private final File file;

    RealmConfiguration(File file) {
        this.file = file;
    }

    File getFile() {
        return file;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(context.getFilesDir(), "default.realm"));
        }
    }
}
