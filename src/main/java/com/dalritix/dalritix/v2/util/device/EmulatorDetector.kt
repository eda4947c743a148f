/*
 * Decides whether the app runs on an emulator through three checks, each adding its own weight to
 * errorCode when it fires: a Build field match adds 1, suspicious system properties add 10 and
 * known emulator packages add 100. isEmulator stops at the first check that fires, so one call
 * adds at most one weight. errorCode is never reset, so repeated calls on one instance accumulate.
 * getDeviceInfo is independent of the checks and only formats Build values as text.
 */
package com.dalritix.dalritix.v2.util.device

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.dalritix.dalritix.v2.util.CLog
import java.util.LinkedList
import java.util.Locale

/**
 * Build 및 SystemProperties 를 사용한 에뮬레이터 탐지
 *
 * 결과 에러 코드에 대한 상세 내용
 *
 * 1 : Build 에 설정되어 있는 값의 조합으로 비정상의 값 조합일 때 error code 1 증가
 * 10 : SystemProperties 의 값 조합이 비정상의 값 조합일 때 error code 10 증가
 * 100 : PackageManager 로 특정 App 설치 여부 확인 했을 때 존재(에뮬레이터에서만 사용되는 App) 시,
 * error code 100 증가
 *
 */
open class EmulatorDetector(private val context: Context) {

    /**
     * Board names. These lists are compared through buildListCheck, where an entry matches if it
     * contains the device value.
     */
    private val boarderList = listOf("goldfish", "unknown", "goldfish_arm64")

    private val modelList = listOf("google_sdk",
                                   "droid4x",
                                   "emulator",
                                   "android sdk built for x86",
                                   "sdk_gphone64_x86_64",
                                   "sdk_gphone64_arm64")

    private val productList = listOf("sdk",
                                     "google_sdk",
                                     "sdk_x86",
                                     "vbox86p",
                                     "sdk_gphone64_arm64")

    private val deviceList = listOf("generic",
                                    "emulator64_arm64")

    private val hardwareList = listOf("androidVM_x86",
                                      "vbox86",
                                      "goldfish",
                                      "ranchu")

    private val tagKeyList = listOf("test-keys",
                                    "dev-keys")

    /**
     * Sum of the weights of every check that has fired across all isEmulator calls on this
     * instance, e.g. 1 after one call that matched a Build field and 2 after a second such call.
     */
    val errorCode get() = mErrorCode
    private var mErrorCode = 0
        private set

    /**
     * True when any lowercased list entry contains the lowercased Build value, and a null value is
     * compared as the text "null". E.g. MODEL "sdk_gphone64_arm64" matches its own entry, and
     * DEVICE "Generic" matches "generic".
     */
    private val buildListCheck: (List<String>, String?) -> Boolean = { list, build ->
        list.any {
            it.lowercase(Locale.getDefault()).contains((build?.lowercase(Locale.getDefault()) ?: "null").toString())
        }
    }

    fun getDeviceInfo(): String = buildDeviceInfo()

    fun isEmulator(): Boolean {
        // Short-circuit evaluation means the property reads and the package scan run only if the
        // earlier checks return false, and only the first check that fires adds to errorCode.
        return buildPropertyDataCheck() ||
                systemPropertyCheck() ||
                checkPackageName(context.packageManager)
    }

    /**
     * SystemProperties 값 조합 check
     */
    private fun systemPropertyCheck(): Boolean {
        // Nine properties. A null expected value means the property counts when it has any
        // non-empty value; otherwise its value must contain the given text.
        val property2CheckList = arrayOf(
                Property("init.svc.qemud", null),
                Property("init.svc.qemu-props", null),
                Property("qemu.sf.fake_camera", null),
                Property("qemu.sf.lcd_density", null),
                Property("ro.bootmode", "unknown"),
                Property("ro.kernel.android.qemud", null),
                Property("ro.kernel.qemu.gles", null),
                Property("ro.kernel.qemu", "1"),
                Property("ro.serialno", null)
        )
        // apply keeps the Boolean result and adds 10 as a side effect only when that result is
        // true.
        return checkSystemProperties(property2CheckList).apply {
            if (this) mErrorCode += EMULATOR_SYSTEM_PROPERTY_ERROR
        }
    }

    /**
     * Build Class 내 정보 조합 Check
     */
    private fun buildPropertyDataCheck(): Boolean =
        (buildModelCheck() ||
                buildProductCheck() ||
                buildDeviceCheck() ||
                buildHardWareCheck() ||
                buildTagsCheck() ||
                buildBoardCheck() ||
                buildManuFactureCheck() ||
                buildBrandCheck()).apply {
            // Adds 1, the value of EMULATOR_BUILD_PROPERTY_ERROR. Any single matching Build field
            // is enough.
            if (this) mErrorCode++
        }

    private fun buildBoardCheck(): Boolean = buildListCheck(boarderList, Build.BOARD)

    private fun buildModelCheck(): Boolean = buildListCheck(modelList, Build.MODEL)

    private fun buildProductCheck(): Boolean = buildListCheck(productList, Build.PRODUCT)

    private fun buildDeviceCheck(): Boolean = buildListCheck(deviceList, Build.DEVICE)

    private fun buildHardWareCheck(): Boolean = buildListCheck(hardwareList, Build.HARDWARE)

    private fun buildTagsCheck(): Boolean = buildListCheck(tagKeyList, Build.TAGS)

    /**
     * A substring match, so any manufacturer string containing genymotion in any letter case
     * fires.
     */
    private fun buildManuFactureCheck(): Boolean =
        Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("genymotion")

    /**
     * An exact, case-sensitive comparison, unlike the list checks.
     */
    private fun buildBrandCheck(): Boolean = Build.BRAND == "generic"

    /**
     * SystemProperties 조회 및 값 조합 Check
     */
    private fun checkSystemProperties(propertyList: Array<Property>): Boolean {
        // Counts how many properties look emulator-like. A property whose read fails yields null
        // and is skipped.
        var checkCount = 0

        propertyList.forEach { property ->
            getProp(context, property.name)?.let { propertyValue ->
                when {
                    property.value == null && isNotNullOrNotEmpty(propertyValue) -> {
                        checkCount++
                    }
                    // Example: ro.kernel.qemu returning "1" counts, and ro.bootmode returning
                    // "unknown" counts. An empty value never counts.
                    propertyValue.isNotEmpty() &&
                            property.value?.let { it.isNotEmpty() && propertyValue.contains(it) } == true -> {
                        checkCount++
                    }
                }
            }
        }
        // At least five of the nine must match. E.g. qemud, qemu-props, lcd_density,
        // ro.kernel.qemu and a non-empty serial number reach the threshold.
        return checkCount >= 5
    }

    private fun getProp(context: Context, property: String): String? {
        return try {
            // android.os.SystemProperties is a hidden platform class, so it is reached by
            // reflection. Its get(String) returns an empty string for an unset key.
            val cls = context.classLoader.loadClass("android.os.SystemProperties")
            cls.getMethod("get", String::class.java).invoke(cls, property) as String
        } catch (e: Exception) {
            // Any reflection failure is logged at debug level and reported as null rather than
            // thrown.
            CLog.d("emulator property check", e.message.toString())
            null
        }
    }

    /**
     * 에뮬레이터에서 설치되어 있을 가능성이 있는 App이 존재하는지 체크
     */
    private fun checkPackageName(packageManager: PackageManager): Boolean {
        var isCheck = false
        // 에뮬레이터에만 있는 설치 App 리스트
        val packageNameQueue = LinkedList<Pair<String, String?>>().apply {
            // Each pair holds a package name and optional label text. With null, installation
            // alone is enough.
            add(Pair("com.bluestacks", null))
            add(Pair("com.bluestacks.home", null))
            add(Pair("com.bignox.app", null))
            add(Pair("com.vphone.launcher", null))
            add(Pair("com.microvirt.tools", null))
            add(Pair("com.microvirt.download", null))
            add(Pair("com.cyanogenmod.filemanager", null))
            add(Pair("com.mumu.store", null))

            // This entry matches only when the installed app's label also contains the given text.
            add(Pair("com.android.Calendar", "녹스"))
        }
        // Only packages holding the INTERNET permission are searched, so a listed app without that
        // permission is not found.
        val packageInfoList = packageManager.getPackagesHoldingPermissions(
            arrayOf(Manifest.permission.INTERNET), 0
        )

        while (packageNameQueue.isNotEmpty()) {
            val packageNameWithAppName = packageNameQueue.poll()
            val packageName = packageNameWithAppName?.first
            val appNameCheck = packageNameWithAppName?.second
            val packageCheck = packageInfoList.firstOrNull { it.packageName == packageName }
            val appLabel = packageCheck?.applicationInfo?.loadLabel(packageManager)
            // A package absent from that list gives false here, and the loop moves on to the next
            // pair.
            val isPackageInstalled = packageCheck?.let { true } ?: false
            // A null label requirement counts as satisfied. A required label with no loadable
            // label counts as false.
            val appNameEquals = appNameCheck?.let { appLabel?.contains(it) } ?: true

            isCheck = isPackageInstalled && appNameEquals
            // Breaking keeps the first match. Without it, a later non-matching pair would
            // overwrite isCheck with false.
            if (isCheck) {
                break
            }
        }
        if (isCheck) {
            mErrorCode = mErrorCode + EMULATOR_INSTALL_PACKAGE_ERROR
        }
        return isCheck
    }

    /**
     * Expected value for one system property. Null means any non-empty value counts.
     */
    protected data class Property(val name: String, val value: String?)

    /**
     * 전달받은 String 이 null or empty 인지 확인
     */
    private fun isNotNullOrNotEmpty(text: String?): Boolean = !(text == null || text.isEmpty())

    /**
     * Build Property 데이터 수집
     */
    protected fun buildDeviceInfo(): String {
        /**
         * Fields are separated by newlines, while the ABI names within each list are appended with
         * no separator between them, e.g. arm64-v8aarmeabi-v7a.
         */
        return StringBuilder().apply {
            append("\n***** DEVICE INFORMATION *****\n")
            append("Brand: ${Build.BRAND}")
            append("\n")
            append("Device: ${Build.DEVICE}")
            append("\n")
            append("Model: ${Build.MODEL}")
            append("\n")
            append("Id: ${Build.ID}")
            append("\n")
            append("Product: ${Build.PRODUCT}")
            append("\n")
            append("SDK: ${Build.VERSION.SDK}")
            append("\n")
            append("Release: ${Build.VERSION.RELEASE}")
            append("\n")
            append("Incremental: ${Build.VERSION.INCREMENTAL}")
            append("\n")
            append("MANUFACTURER : ${Build.MANUFACTURER}")
            append("\n")
            append("HARDWARE : ${Build.HARDWARE}")
            append("\n")
            append("FINGERPRINT : ${Build.FINGERPRINT}")
            append("\n")
            append("BOARD : ${Build.BOARD}")
            append("\n")
            append("BOOTLOADER : ${Build.BOOTLOADER}")
            append("\n")
            append("SERIAL : ${Build.SERIAL}")
            append("\n")
            append("DISPLAY : ${Build.DISPLAY}")
            append("\n")
            append("TAGS : ${Build.TAGS}")
            append("\n")
            append("RADIO_VERSION : ${Build.getRadioVersion()}")
            append("\n")
            append("SUPPORTED_ABIS : ")
            for (abi in Build.SUPPORTED_ABIS) {
                append(abi)
            }
            append("\n")
            append("SUPPORTED_32_BIT_ABIS : ")
            for (abi in Build.SUPPORTED_32_BIT_ABIS) {
                append(abi)
            }
            append("\n")
            append("SUPPORTED_64_BIT_ABIS : ")
            for (abi in Build.SUPPORTED_64_BIT_ABIS) {
                append(abi)
            }
            append("\n")
        }.toString()
    }

    /**
     * Weights added to errorCode. Powers of ten keep the checks distinguishable, e.g. 10 after a
     * single call means only the system property check fired.
     */
    companion object {
        /**
         * Normal Build Emulator Property 값 조합
         */
        const val EMULATOR_BUILD_PROPERTY_ERROR = 1

        /**
         * SystemProperties Emulator Property 값 조합
         */
        const val EMULATOR_SYSTEM_PROPERTY_ERROR = 10

        /**
         * 연관된 App Install 여부
         */
        const val EMULATOR_INSTALL_PACKAGE_ERROR = 100
    }
}
