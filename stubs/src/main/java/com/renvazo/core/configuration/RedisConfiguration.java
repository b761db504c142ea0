/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.configuration;

import com.renvazo.core.util.EnvironmentUtil;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.data.redis.cache.RedisCacheConfiguration;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializationContext.SerializationPair;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * Redis caches. The CacheManager and redisTemplate write the same keys: Strings of the form
 * {@code <environment>_<spring.application.name>_<cache name>::<key>} (e.g. dev_auth_session::abc),
 * with JDK-serialized values, so that what one writes the other reads and evicts. Caches are made
 * on demand and their entries do not expire unless written with a timeout.
 */
@Configuration
public class RedisConfiguration {

	@Bean
	@DependsOn("environmentUtil")
	public RedisCacheManager cacheManager(RedisConnectionFactory redisConnectionFactory,
			@Value("${spring.application.name}") String applicationName) {
		ClassLoader classLoader = getClass().getClassLoader();
		RedisCacheConfiguration configuration = RedisCacheConfiguration.defaultCacheConfig(classLoader)
				.serializeKeysWith(SerializationPair.fromSerializer(new StringRedisSerializer()))
				.serializeValuesWith(SerializationPair.fromSerializer(RedisSerializer.java(classLoader)))
				.computePrefixWith(cacheName -> EnvironmentUtil.getActiveEnvironment() + "_" + applicationName + "_"
						+ cacheName + "::");
		return RedisCacheManager.builder(redisConnectionFactory).cacheDefaults(configuration).build();
	}

	@Bean
	@DependsOn("environmentUtil")
	public RedisTemplate<Object, Object> redisTemplate(RedisConnectionFactory redisConnectionFactory) {
		RedisTemplate<Object, Object> redisTemplate = new RedisTemplate<>();
		redisTemplate.setConnectionFactory(redisConnectionFactory);
		redisTemplate.setKeySerializer(new StringRedisSerializer());
		redisTemplate.setValueSerializer(RedisSerializer.java(getClass().getClassLoader()));
		return redisTemplate;
	}
}
