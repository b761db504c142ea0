package com.renvazo.auth.helper;

import com.renvazo.core.util.EnvironmentUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class CacheImpl {

	@Value(value = "${spring.application.name}")
	private String applicationName;
	
    public static final String SESSION_CACHE_NAME = "session";
    public static final String AUTH_GRAND_CACHE_NAME = "authGrand";
    public static final String COLLECTION_CACHE_NAME = "authCollection";
    public static final String GUEST_SESSION_CACHE_NAME = "guestSession";
    public static final String OAUTH_CLIENT_CACHE_NAME = "oAuthClient";
    public static final String OAUTH_CLIENT_PUBLIC_KEY_CACHE_NAME = "clientPublicKey";
    public static final String TOKEN_EXPIRE_TIME_CACHE_NAME = "tokenExpireTime";
    private static final String JWT_SECRET_CACHE_NAME = "JWT_SECRET";

    
    @Autowired
    private CacheManager cacheManager;
    
    
    @Autowired
    private RedisTemplate<Object, Object> redisTemplate;
    
    /**
     * A new set on each call, so callers may change it. It includes the private JWT_SECRET name,
     * so clearing these names clears that cache too.
     */
    public static Set<String> cacheNames() {
        Set<String> cacheNames = new HashSet<>();
        cacheNames.add(SESSION_CACHE_NAME); // session cache
        cacheNames.add(GUEST_SESSION_CACHE_NAME);
        cacheNames.add(AUTH_GRAND_CACHE_NAME);
        cacheNames.add(COLLECTION_CACHE_NAME);
        cacheNames.add(OAUTH_CLIENT_CACHE_NAME);
        cacheNames.add(OAUTH_CLIENT_PUBLIC_KEY_CACHE_NAME);
        cacheNames.add(JWT_SECRET_CACHE_NAME);
        cacheNames.add(TOKEN_EXPIRE_TIME_CACHE_NAME);
        return cacheNames;
    }
    
    /** Get the cache.
     * 
     * @param cacheName
     * @return cache
     */
    public Cache getCache(String cacheName) {
    	Cache redisCache = cacheManager.getCache(cacheName);
		// Throws IllegalArgumentException when the CacheManager has no cache by this name.
		Assert.notNull(redisCache, "rediscache must not be null");
    	return redisCache;
    }
    
    /**Get the value from respective cache.
     * 
     * @param cacheName
     * @param key
     * @param type
     * @return returns the value
     */
    public <T> T getValueFromCache(String cacheName, String key, Class<T> type) {
		Cache redisCache = getCache(cacheName);
		// Returns null on a miss. Spring's Cache throws IllegalStateException when the stored
		// value is not of the given type.
		return redisCache.get(key, type);
    }
    
	/**Storing the key,value pair in the redis
	 * 
	 * @param cacheName
	 * @param cacheKey
	 * @param value
	 * @param <T>
	 * @return returns the cache the value was saved to
	 */
	public <T> Object saveDetailsToCache(String cacheName, String cacheKey, T value) {
		Cache redisCache = getCache(cacheName);
		redisCache.put(cacheKey, value);
		// Returns the Cache written to, not the value.
		return redisCache;
	}

    /**
     * Delete the cache value with key
     * @param cacheName
     * @param cacheKey
     * @return
     */
    public Object deleteCacheWithKey(String cacheName, String cacheKey) {
    	Cache redisCache = getCache(cacheName);
    	redisCache.evict(cacheKey);
    	return redisCache;
    }

    /** Deletes the redis cache which is passed
     * 
     * @param cacheName
     * @return
     */
    public Object deleteCache(String cacheName) {
    	Cache redisCache = getCache(cacheName);
    	redisCache.clear();
    	return redisCache;
    }

    /** clearing the cache
     * 
     * @param cacheNames
     */
    public void clearCache(Set<String> cacheNames) {
        for (String cacheName : cacheNames) {
            deleteCache(cacheName);
        }
    }

    /**
     * Put the values in redis cache
     * @param cacheName
     * @param key
     * @param value
     * @param timeout
     * @param unit
     */
    public <T> void putValueWithExpireTime(String cacheName, String key, T value, long timeout, TimeUnit unit) {
    	String environmentName = EnvironmentUtil.getActiveEnvironment();
    	// For example, environment "dev", application "auth", cache "session" and key "abc" give
    	// "dev_auth_session::abc". Writes bypass the CacheManager, so CacheManager evictions reach
    	// these entries only if its key prefix has this same form.
    	String cacheKeyPrefix = environmentName+"_"+applicationName+"_"+cacheName+ "::";
    	redisTemplate.opsForValue().set(cacheKeyPrefix + key, value, timeout, unit);
    }
    
    /**
	 * This retrieves the cached value.
	 * @param cacheName
	 * @param key
	 * @return
	 */
	public Object getValue(String cacheName, String key) {
    	String environmentName = EnvironmentUtil.getActiveEnvironment();
    	String cacheKeyPrefix = environmentName+"_"+applicationName+"_"+cacheName+ "::";
		// Must build the key exactly as putValueWithExpireTime does. Returns null when the key is
		// missing or has expired.
		return redisTemplate.opsForValue().get(cacheKeyPrefix + key);
	}

	/**
	 * @return the cacheManager
	 */
	public CacheManager getCacheManager() {
		return cacheManager;
	}
	
}
