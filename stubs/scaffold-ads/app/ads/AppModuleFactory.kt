// Temporary scaffold of the data branch, standing in for the ads branch's app.ads.AppModuleFactory
// (index 5 gives the ConfigContainer). The whole stubs/scaffold-ads folder is deleted at merge.
package app.ads

import o6.ConfigContainer

class AppModuleFactory(private val index: Int) : () -> Any {
    override fun invoke(): Any = ConfigContainer()
}
