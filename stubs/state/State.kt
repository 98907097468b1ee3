// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Per-widget state: one datastore Preferences file per key.
package state

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.first
import java.io.File

/** The state definition: files/datastore/<key>.preferences_pb, one DataStore per file as datastore requires. */
object PreferencesState {
    private val stores = HashMap<String, DataStore<Preferences>>()

    internal fun file(context: Context, key: String) =
        File((context.applicationContext ?: context).filesDir, "datastore/$key.preferences_pb")

    @Synchronized
    internal fun store(context: Context, key: String): DataStore<Preferences> {
        val file = file(context, key)
        return stores.getOrPut(file.absolutePath) { PreferenceDataStoreFactory.create(produceFile = { file }) }
    }
}

/** Reads, updates and deletes a widget's state. */
object GlanceState {
    suspend fun getValue(context: Context, definition: PreferencesState, key: String): Preferences =
        definition.store(context, key).data.first()

    suspend fun updateValue(
        context: Context,
        definition: PreferencesState,
        key: String,
        transform: suspend (Preferences) -> Preferences,
    ): Preferences = definition.store(context, key).updateData(transform)

    /** Deletes that widget's state. */
    suspend fun deleteStore(context: Context, definition: PreferencesState, key: String) {
        // The DataStore stays cached here, unlike Glance, which removes it from its cache before
        // deleting the file.
        definition.store(context, key).updateData { emptyPreferences() }
        definition.file(context, key).delete()
    }
}
