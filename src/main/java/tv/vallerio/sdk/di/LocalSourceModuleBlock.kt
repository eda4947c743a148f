package tv.vallerio.sdk.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named

/***************************************************************************/
/*                            Local Source Module                          */
/*                                                                         */
/*                      raw data or native data( preference )              */
/***************************************************************************/
internal val LocalSourceModuleBlock: Module.() -> Unit = {

    single(named("DefaultPref"), definition = DefaultPrefFactory)
    single(named("SecurePref"), definition = SecurePrefFactory)
    single(named("RxDefaultPref"), definition = RxDefaultPrefFactory)
    single(named("RxSecurePref"), definition = RxSecurePrefFactory)
    single(definition = JamCacheFactory)
}
