package app.ui

/** Keeps the located country and city in the app's preferences ("ip_country", "ip_city"). */
class CityResultHandler private constructor() : IpLocator.Callback {
    companion object {
        private val instance = CityResultHandler()

        @JvmStatic
        fun getInstance(): CityResultHandler = instance
    }

    override fun onCity(country: String, city: String) {
        SpUtils.putString("ip_country", country)
        SpUtils.putString("ip_city", city)
    }

    override fun onFail(message: String) {
        LogUtil.w("CityResultHandler", "city lookup failed: $message")
    }
}
